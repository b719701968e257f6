// Plain stand-in of WebRTC's org.webrtc.AudioSource (not the real library): records nothing.
package org.webrtc;

public class AudioSource extends MediaSource {

    AudioSource() {
    }
}
