// Plain stand-in of WebRTC's org.webrtc.DefaultVideoDecoderFactory (not the real library): a
// plain object.
package org.webrtc;

public class DefaultVideoDecoderFactory implements VideoDecoderFactory {

    public DefaultVideoDecoderFactory(EglBase.Context eglContext) {
    }
}
