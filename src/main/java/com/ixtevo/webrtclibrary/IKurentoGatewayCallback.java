/*
 * Callbacks a room implements so the signalling and peer code can read its media settings, EGL
 * context and listeners, and report joins, leaves, disconnects and parameter errors.
 */
package com.ixtevo.webrtclibrary;

import org.webrtc.EglBase;

/**
 * 房间提供给 KurentoServer / KurentoPeerManager 的回调
 */
public interface IKurentoGatewayCallback {

    MediaInfoBean getMediaInfo();

    IKurentoMediaCallbacks getMediaHandleCallback();

    EglBase getEglBase();

    void webSocketDisconnect();

    void signalingParamError(String message);

    /**
     * 新的推流人员进入房间
     */
    void arrivedRoom(KurentoSignallingBean bean);

    /**
     * 推流人员离开房间
     */
    void leaveRoom(String name);

    void showConnectionInfo(String message);

    /**
     * 本地视频轨道是否上传，null 时不改变轨道
     */
    Boolean getVideoTrackEnable();

    IVideoRoomListener getVideoRoomListener();
}
