/*
 * Lists the signalling ids for joining, publishing, receiving, ICE exchange, participant notices
 * and keep-alive, then the playback commands. Renaming a constant changes the text sent and
 * matched on the wire.
 */
package com.ixtevo.webrtclibrary;

/**
 * 信令类型：枚举名即信令 JSON 中 "id" 的值
 */
public enum KurentoSignActionType {
    joinRoom,
    joinRoomAnswer,
    publish,
    publishAnswer,
    receiveVideoFrom,
    receiveVideoAnswer,
    onIceCandidate,
    iceCandidate,
    newParticipantArrived,
    participantLeft,
    leaveRoom,
    leaveRoomAnswer,
    stopReceiveVideoFrom,
    listParticipants,
    listParticipantsAnswer,
    newGroupMemberArrived,
    enableVideoNotice,
    disableVideoNotice,
    paramError,
    ping,
    //回放
    create,
    createResponse,
    start,
    startResponse,
    videoInfo,
    playEnd,
    doSeek,
    pause,
    resume,
    getPosition,
    position,
    stop
}
