// Plain stand-in of WebRTC's org.webrtc.VideoSource (not the real library): its capturer
// observer only keeps whether a capturer is running; frames are dropped.
package org.webrtc;

public class VideoSource extends MediaSource {

    private final boolean isScreencast;
    private volatile boolean capturerRunning;

    private final CapturerObserver capturerObserver = new CapturerObserver() {
        @Override
        public void onCapturerStarted(boolean success) {
            capturerRunning = success;
        }

        @Override
        public void onCapturerStopped() {
            capturerRunning = false;
        }

        @Override
        public void onFrameCaptured(VideoFrame frame) {
        }
    };

    VideoSource(boolean isScreencast) {
        this.isScreencast = isScreencast;
    }

    public CapturerObserver getCapturerObserver() {
        return capturerObserver;
    }
}
