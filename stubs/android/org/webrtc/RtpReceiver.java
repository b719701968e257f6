// Plain stand-in of WebRTC's org.webrtc.RtpReceiver (not the real library): the receiver of one
// remote track, handed to PeerConnection.Observer.onAddTrack.
package org.webrtc;

public class RtpReceiver {

    private final MediaStreamTrack track;

    RtpReceiver(MediaStreamTrack track) {
        this.track = track;
    }

    @Override
    public String toString() {
        return "RtpReceiver[" + track.id() + "]";
    }
}
