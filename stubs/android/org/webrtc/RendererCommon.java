// Plain stand-in of WebRTC's org.webrtc.RendererCommon (not the real library): the scaling types
// and the renderer events' type.
package org.webrtc;

public class RendererCommon {

    public enum ScalingType {
        SCALE_ASPECT_FIT, SCALE_ASPECT_FILL, SCALE_ASPECT_BALANCED
    }

    public interface RendererEvents {
    }
}
