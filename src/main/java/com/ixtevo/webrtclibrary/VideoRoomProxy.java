/*
 * Common controls for sending and receiving video rooms: stopping, switching and signalling input.
 */
package com.ixtevo.webrtclibrary;

public interface VideoRoomProxy {

    boolean stopVideo();

    boolean switchCamera();

    boolean switchFrames();

    void receivedNewSign(KurentoSignallingBean signallingBean);

}
