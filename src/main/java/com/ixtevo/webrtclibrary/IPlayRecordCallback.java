/*
 * Receives a playback's seek range, duration and name, and the end-of-playback notice.
 */
package com.ixtevo.webrtclibrary;

/**
 * 回放信息回调
 */
public interface IPlayRecordCallback {

    void setVideoInfo(boolean isSeekable, long initSeekable, long endSeekable, long videoDuration, String videoName);

    /**
     * 回放播放完毕
     */
    void videoIsOver();
}
