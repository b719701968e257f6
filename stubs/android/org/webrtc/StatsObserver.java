// Plain stand-in of WebRTC's legacy org.webrtc.StatsObserver (not the real library).
package org.webrtc;

public interface StatsObserver {
    void onComplete(StatsReport[] reports);
}
