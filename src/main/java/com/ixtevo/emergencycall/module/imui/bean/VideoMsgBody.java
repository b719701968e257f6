/*
 * Holds a video message's local path and remote address in two independent fields, either of which
 * may stay null.
 */
package com.ixtevo.emergencycall.module.imui.bean;

/**
 * 视频消息: 自己发出的视频是本地路径 localPath, 收到的视频是文件服务的地址 remoteUrl
 */
public class VideoMsgBody extends MsgBody {

    private String localPath;
    private String remoteUrl;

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

    @Override
    public String toString() {
        // A null field prints as null inside the quotes, for example localPath='null'.
        return "VideoMsgBody{localPath='" + localPath + "', remoteUrl='" + remoteUrl + "'}";
    }
}
