/*
 * Holds one voice message. When its row is tapped, the chat page plays localPath with MediaPlayer.
 */
package com.ixtevo.emergencycall.module.imui.bean;

/**
 * 语音消息: 本地录音文件 localPath (历史消息里与 remoteUrl 相同), 文件服务的地址 remoteUrl,
 * 录音时长 duration (秒, 历史消息里为 0)
 */
public class AudioMsgBody extends MsgBody {

    private String localPath;
    private String remoteUrl;
    /**
     * The chat list shows this with a trailing " only when it is above 0.
     */
    private int duration;

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
