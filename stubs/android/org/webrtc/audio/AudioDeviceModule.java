// Plain stand-in of WebRTC's org.webrtc.audio.AudioDeviceModule (not the real library): the type
// PeerConnectionFactory.Builder takes, and its release.
package org.webrtc.audio;

public interface AudioDeviceModule {

    void release();
}
