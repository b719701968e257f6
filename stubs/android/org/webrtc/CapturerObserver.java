// Plain stand-in of WebRTC's org.webrtc.CapturerObserver (not the real library).
package org.webrtc;

public interface CapturerObserver {
    void onCapturerStarted(boolean success);

    void onCapturerStopped();

    void onFrameCaptured(VideoFrame frame);
}
