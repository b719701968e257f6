/*
 * Lets the sink behind a video track be swapped or cleared while frames flow. All three methods
 * lock this object, so setTarget waits for any frame being delivered to finish.
 */
package com.ixtevo.webrtclibrary;

import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;

/**
 * 把视频帧转给目标（渲染器），目标为 null 时丢弃
 */
public class ProxyVideoSink implements VideoSink {
    private VideoSink mTarget;

    @Override
    synchronized public void onFrame(VideoFrame frame) {
        if (mTarget == null) {
            return;
        }
        mTarget.onFrame(frame);
    }

    synchronized public void setTarget(VideoSink target) {
        mTarget = target;
    }

    synchronized public VideoSink getTarget() {
        return mTarget;
    }
}
