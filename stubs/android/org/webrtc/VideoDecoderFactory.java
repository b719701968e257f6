// Plain stand-in of WebRTC's org.webrtc.VideoDecoderFactory (not the real library): only the type
// PeerConnectionFactory.Builder takes; the stand-in decodes nothing.
package org.webrtc;

public interface VideoDecoderFactory {
}
