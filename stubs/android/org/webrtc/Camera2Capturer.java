// Plain stand-in of WebRTC's org.webrtc.Camera2Capturer (not the real library): a capturer of one
// of Camera2Enumerator's two cameras that captures nothing. It tells its observer when it starts
// and stops, and switchCamera goes to the other camera, reporting on the signaling thread.
package org.webrtc;

import android.content.Context;

public class Camera2Capturer implements CameraVideoCapturer {

    private volatile String cameraName;
    private CapturerObserver capturerObserver;
    private volatile boolean capturing;

    Camera2Capturer(String cameraName) {
        this.cameraName = cameraName;
    }

    @Override
    public void initialize(SurfaceTextureHelper surfaceTextureHelper, Context applicationContext,
                           CapturerObserver capturerObserver) {
        this.capturerObserver = capturerObserver;
    }

    @Override
    public void startCapture(int width, int height, int framerate) {
        if (capturerObserver == null) {
            throw new IllegalStateException("CameraCapturer must be initialized before startCapture.");
        }
        capturing = true;
        capturerObserver.onCapturerStarted(true);
    }

    @Override
    public void stopCapture() throws InterruptedException {
        if (!capturing) {
            return;
        }
        capturing = false;
        capturerObserver.onCapturerStopped();
    }

    @Override
    public void switchCamera(CameraSwitchHandler switchEventsHandler) {
        SignalingThread.post(() -> {
            if (!capturing) {
                if (switchEventsHandler != null) {
                    switchEventsHandler.onCameraSwitchError("Camera is not running.");
                }
                return;
            }
            cameraName = Camera2Enumerator.FRONT_CAMERA.equals(cameraName)
                    ? Camera2Enumerator.BACK_CAMERA : Camera2Enumerator.FRONT_CAMERA;
            if (switchEventsHandler != null) {
                switchEventsHandler.onCameraSwitchDone(Camera2Enumerator.FRONT_CAMERA.equals(cameraName));
            }
        });
    }

    @Override
    public void dispose() {
        capturing = false;
    }
}
