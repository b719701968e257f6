// Plain stand-in of WebRTC's org.webrtc.audio.AudioDeviceModule (not the real library): only the
// type PeerConnectionFactory.Builder takes.
package org.webrtc.audio;

public interface AudioDeviceModule {
}
