// Plain stand-in of WebRTC's org.webrtc.AudioTrack (not the real library): plays nothing; keeps
// its enabled state and volume.
package org.webrtc;

public class AudioTrack extends MediaStreamTrack {

    private volatile double volume = 1d;

    AudioTrack(String id) {
        super(id, AUDIO_TRACK_KIND);
    }

    public void setVolume(double volume) {
        this.volume = volume;
    }
}
