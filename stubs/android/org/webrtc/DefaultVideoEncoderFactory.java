// Plain stand-in of WebRTC's org.webrtc.DefaultVideoEncoderFactory (not the real library): a
// plain object.
package org.webrtc;

public class DefaultVideoEncoderFactory implements VideoEncoderFactory {

    public DefaultVideoEncoderFactory(EglBase.Context eglContext, boolean enableIntelVp8Encoder,
                                      boolean enableH264HighProfile) {
    }
}
