// Plain stand-in of WebRTC's org.webrtc.VideoEncoderFactory (not the real library): only the type
// PeerConnectionFactory.Builder takes; the stand-in encodes nothing.
package org.webrtc;

public interface VideoEncoderFactory {
}
