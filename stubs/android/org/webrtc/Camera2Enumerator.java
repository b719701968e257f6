// Plain stand-in of WebRTC's org.webrtc.Camera2Enumerator (not the real library, which opens the
// device's cameras): reports two cameras, "0" facing back and "1" facing front, whose capturers
// (Camera2Capturer) capture nothing.
package org.webrtc;

import android.content.Context;

public class Camera2Enumerator implements CameraEnumerator {

    static final String BACK_CAMERA = "0";
    static final String FRONT_CAMERA = "1";

    public Camera2Enumerator(Context context) {
    }

    @Override
    public String[] getDeviceNames() {
        return new String[]{BACK_CAMERA, FRONT_CAMERA};
    }

    @Override
    public boolean isFrontFacing(String deviceName) {
        return FRONT_CAMERA.equals(deviceName);
    }

    @Override
    public boolean isBackFacing(String deviceName) {
        return BACK_CAMERA.equals(deviceName);
    }

    @Override
    public CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler) {
        if (!BACK_CAMERA.equals(deviceName) && !FRONT_CAMERA.equals(deviceName)) {
            return null;
        }
        return new Camera2Capturer(deviceName);
    }
}
