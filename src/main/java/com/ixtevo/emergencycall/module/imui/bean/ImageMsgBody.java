/*
 * When both fields are set, the chat list shows thumbUrl and ignores thumbPath.
 */
package com.ixtevo.emergencycall.module.imui.bean;

/**
 * 图片消息: 自己发出的图片是本地路径 thumbPath, 收到的图片是文件服务的地址 thumbUrl
 */
public class ImageMsgBody extends MsgBody {

    private String thumbPath;
    private String thumbUrl;

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }
}
