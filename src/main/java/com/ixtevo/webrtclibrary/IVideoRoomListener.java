/*
 * Callbacks through which the video room reports to its host: outgoing signalling, lifecycle and
 * error events, playback position and duration, room membership and publisher lists.
 */
package com.ixtevo.webrtclibrary;

import android.content.Context;

import java.util.List;

public interface IVideoRoomListener {

    void sendLocalSign(KurentoSignallingBean bean);

    /**
     * CommandVideoRoom casts this context to an Activity to keep the screen on.
     */
    Context getContext();

    void videoOnStart();

    void videoError(String msg);

    void videoRoomDisconnect();

    void videoConnectionState(String connectionState);

    void playIsOver();

    void setVideoPosition(long position);

    void remoteVideoIsEnable(String userId);


    /**
     * 房间人员进出时回调
     */
    void newArrivedRoom(KurentoSignallingBean bean);

    /**
     * 房间设用户信息返回
     */
    void currentPublisherList(List<KurentoSignallingBean.DataBean> dataBeanList);

    /**
     * 退出微同页面
     */
    void leaveRoom();

    /**
     * 设置视频时长
     */
    void setVideoDuration(long duration, String path,boolean isNetVideo);
}
