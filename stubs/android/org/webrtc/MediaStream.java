// Plain stand-in of WebRTC's org.webrtc.MediaStream (not the real library): an id and its audio
// and video tracks.
package org.webrtc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MediaStream {

    public final List<AudioTrack> audioTracks = Collections.synchronizedList(new ArrayList<>());
    public final List<VideoTrack> videoTracks = Collections.synchronizedList(new ArrayList<>());
    private final String id;

    MediaStream(String id) {
        this.id = id;
    }

    public boolean addTrack(AudioTrack track) {
        return audioTracks.add(track);
    }

    public boolean addTrack(VideoTrack track) {
        return videoTracks.add(track);
    }

    public String getId() {
        return id;
    }

    /**
     * Only empties both lists; the library's dispose also disposes each track and frees the
     * stream.
     */
    public void dispose() {
        audioTracks.clear();
        videoTracks.clear();
    }

    @Override
    public String toString() {
        return "[" + id + ":A=" + audioTracks.size() + ":V=" + videoTracks.size() + "]";
    }
}
