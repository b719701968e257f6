/*
 * Callbacks through which the peer code hands local and remote streams, video on/off notices and
 * the ready manager to the room, and asks for a screen-capture Intent.
 */
package com.ixtevo.webrtclibrary;

import android.content.Intent;

import org.webrtc.MediaStream;

/**
 * 本地流与远程流的回调
 */
public interface IKurentoMediaCallbacks {

    void onLocalStream(MediaStream mediaStream);

    /**
     * name 为远程推流人员，已在接收时 mediaStream 为 null
     */
    void onRemoteStream(MediaStream mediaStream, String name);

    void onRemoveRemoteStream(String name);

    void success(KurentoPeerManager manager);

    void enableVideo(String name);

    void disableVideo(String name);

    /**
     * 录屏的 Intent，null 时使用摄像头
     */
    Intent getScreenIntent();

    void onDetached();
}
