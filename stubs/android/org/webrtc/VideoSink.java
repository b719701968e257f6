// Plain stand-in of WebRTC's org.webrtc.VideoSink (not the real library).
package org.webrtc;

public interface VideoSink {
    void onFrame(VideoFrame frame);
}
