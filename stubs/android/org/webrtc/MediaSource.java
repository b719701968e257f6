// Plain stand-in of WebRTC's org.webrtc.MediaSource (not the real library): a source without
// media.
package org.webrtc;

public class MediaSource {

    public void dispose() {
    }
}
