// Plain stand-in of WebRTC's org.webrtc.PeerConnection (not the real library, a native media
// engine): negotiates without media, Plan B style (addStream / onAddStream), with the callbacks
// on the stand-in's signaling thread (SignalingThread), as the library gives them on its own:
// - createOffer makes an SDP text: an m=audio and an m=video section ("a=mid:audio"/"video"),
//   sendrecv/sendonly/recvonly after the added streams and OfferToReceiveAudio/Video, with
//   a=ssrc msid lines for the added tracks;
// - setLocalDescription: onSignalingChange, onSetSuccess, then onIceGatheringChange(GATHERING),
//   one host candidate on 127.0.0.1 per m-section to onIceCandidate, onIceGatheringChange(COMPLETE);
// - setRemoteDescription (an answer to our offer, or an offer): onSignalingChange, then, if the
//   remote side sends media (a section that is sendrecv/sendonly, or no direction, or no m-line
//   at all), onAddStream with a stream of one audio and one video track and onAddTrack for each,
//   then onSetSuccess; once both descriptions are set, onIceConnectionChange CHECKING, CONNECTED;
// - addIceCandidate keeps the remote candidates; getStats reports nothing;
// - close() reports CLOSED (signaling, then ICE) before it returns; after dispose() nothing more
//   is delivered.
package org.webrtc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

public class PeerConnection {

    public enum SignalingState {
        STABLE, HAVE_LOCAL_OFFER, HAVE_LOCAL_PRANSWER, HAVE_REMOTE_OFFER, HAVE_REMOTE_PRANSWER, CLOSED
    }

    public enum IceConnectionState {
        NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED
    }

    public enum IceGatheringState {
        NEW, GATHERING, COMPLETE
    }

    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();

        default void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams) {
        }
    }

    public static class IceServer {

        public static class Builder {
            private final List<String> urls;
            private String username = "";
            private String password = "";

            private Builder(List<String> urls) {
                if (urls == null || urls.isEmpty()) {
                    throw new IllegalArgumentException("urls == null || urls.isEmpty(): " + urls);
                }
                this.urls = urls;
            }

            public Builder setUsername(String username) {
                this.username = username;
                return this;
            }

            public Builder setPassword(String password) {
                this.password = password;
                return this;
            }

            public IceServer createIceServer() {
                return new IceServer(urls, username, password);
            }
        }

        public final List<String> urls;
        public final String username;
        public final String password;

        private IceServer(List<String> urls, String username, String password) {
            this.urls = urls;
            this.username = username;
            this.password = password;
        }

        public static Builder builder(String uri) {
            return new Builder(Collections.singletonList(uri));
        }

        @Override
        public String toString() {
            return urls + " [" + username + ":" + password + "]";
        }
    }

    private static final AtomicInteger COUNT = new AtomicInteger();

    private final int index = COUNT.incrementAndGet();
    private final Random random = new Random();
    private final List<IceServer> iceServers;
    private final Observer observer;
    private final List<MediaStream> localStreams = new ArrayList<>();
    private final List<IceCandidate> remoteCandidates = new ArrayList<>();
    private final String iceUfrag = token(8);
    private final String icePwd = token(24);
    /**
     * Random bytes, not a hash of any certificate, unlike the library, which derives the
     * fingerprint from its DTLS certificate.
     */
    private final String fingerprint = fingerprint();
    private SessionDescription localDescription;
    private SessionDescription remoteDescription;
    private SignalingState signalingState = SignalingState.STABLE;
    private IceConnectionState iceConnectionState = IceConnectionState.NEW;
    private IceGatheringState iceGatheringState = IceGatheringState.NEW;
    private MediaStream remoteStream;
    private volatile boolean closed;
    private volatile boolean disposed;

    PeerConnection(List<IceServer> iceServers, Observer observer) {
        this.iceServers = iceServers;
        this.observer = observer;
    }

    public boolean addStream(MediaStream stream) {
        boolean[] added = new boolean[1];
        SignalingThread.invoke(() -> {
            if (closed) {
                return;
            }
            localStreams.add(stream);
            added[0] = true;
        });
        if (added[0]) {
            deliver(observer::onRenegotiationNeeded);
        }
        return added[0];
    }

    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        deliver(() -> {
            if (closed) {
                sdpObserver.onCreateFailure("CreateOffer failed because the session was shut down");
                return;
            }
            sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, offer(constraints)));
        });
    }

    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        deliver(() -> {
            String error = checkDescription(sdp, true);
            if (error != null) {
                sdpObserver.onSetFailure("Failed to set local " + typeName(sdp) + " sdp: " + error);
                return;
            }
            localDescription = sdp;
            changeSignalingState(nextState(sdp.type, true));
            sdpObserver.onSetSuccess();
            if (iceGatheringState == IceGatheringState.NEW) {
                gatherCandidates(sdp.description);
            }
            startIceIfReady();
        });
    }

    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        deliver(() -> {
            String error = checkDescription(sdp, false);
            if (error != null) {
                sdpObserver.onSetFailure("Failed to set remote " + typeName(sdp) + " sdp: " + error);
                return;
            }
            remoteDescription = sdp;
            changeSignalingState(nextState(sdp.type, false));
            // The stream always gets one audio and one video track, whatever the remote sections
            // hold, and is made only once; the library makes a track for each one it receives and
            // reports removals through onRemoveStream, which this stub never calls.
            if (remoteStream == null && sendsMedia(sdp.description)) {
                remoteStream = new MediaStream(remoteStreamId(sdp.description));
                AudioTrack audio = new AudioTrack(remoteStream.getId() + "a0");
                VideoTrack video = new VideoTrack(remoteStream.getId() + "v0");
                remoteStream.addTrack(audio);
                remoteStream.addTrack(video);
                observer.onAddStream(remoteStream);
                observer.onAddTrack(new RtpReceiver(audio), new MediaStream[]{remoteStream});
                observer.onAddTrack(new RtpReceiver(video), new MediaStream[]{remoteStream});
            }
            sdpObserver.onSetSuccess();
            startIceIfReady();
        });
    }

    /**
     * Keeps any non-null candidate without parsing it, even before a remote description is set,
     * which the library rejects.
     */
    public boolean addIceCandidate(IceCandidate candidate) {
        boolean[] added = new boolean[1];
        SignalingThread.invoke(() -> {
            if (!closed && candidate != null) {
                remoteCandidates.add(candidate);
                added[0] = true;
            }
        });
        return added[0];
    }

    /**
     * Removes by equal candidate text only, and reports success unless closed, whether or not
     * anything matched.
     */
    public boolean removeIceCandidates(IceCandidate[] candidates) {
        SignalingThread.invoke(() -> {
            for (IceCandidate candidate : candidates) {
                remoteCandidates.removeIf(kept -> kept.sdp != null && kept.sdp.equals(candidate.sdp));
            }
        });
        return !closed;
    }

    /**
     * The track argument is ignored and the result is always true; the library limits the reports
     * to the given track.
     */
    public boolean getStats(StatsObserver statsObserver, MediaStreamTrack track) {
        deliver(() -> statsObserver.onComplete(new StatsReport[0]));
        return true;
    }

    public void close() {
        SignalingThread.invoke(() -> {
            if (closed) {
                return;
            }
            closed = true;
            if (!disposed) {
                changeSignalingState(SignalingState.CLOSED);
                changeIceConnectionState(IceConnectionState.CLOSED);
            }
        });
    }

    /**
     * Local streams are neither removed nor disposed here, unlike the library's dispose, which
     * disposes them and frees the native connection.
     */
    public void dispose() {
        close();
        disposed = true;
    }

    private void deliver(Runnable callback) {
        SignalingThread.post(() -> {
            if (!disposed) {
                callback.run();
            }
        });
    }

    private String checkDescription(SessionDescription sdp, boolean local) {
        if (closed) {
            return "Called in wrong state: closed";
        }
        if (sdp == null || sdp.type == null || sdp.description == null || sdp.description.trim().isEmpty()) {
            return "SessionDescription is NULL.";
        }
        return nextState(sdp.type, local) == null ? "Called in wrong state: " + signalingState.name().toLowerCase() : null;
    }

    /** The signaling state after applying a description of the type, or null if not allowed now. */
    private SignalingState nextState(SessionDescription.Type type, boolean local) {
        SignalingState s = signalingState;
        switch (type) {
            case OFFER:
                if (local) {
                    return s == SignalingState.STABLE || s == SignalingState.HAVE_LOCAL_OFFER ? SignalingState.HAVE_LOCAL_OFFER : null;
                }
                return s == SignalingState.STABLE || s == SignalingState.HAVE_REMOTE_OFFER ? SignalingState.HAVE_REMOTE_OFFER : null;
            case PRANSWER:
                if (local) {
                    return s == SignalingState.HAVE_REMOTE_OFFER || s == SignalingState.HAVE_LOCAL_PRANSWER ? SignalingState.HAVE_LOCAL_PRANSWER : null;
                }
                return s == SignalingState.HAVE_LOCAL_OFFER || s == SignalingState.HAVE_REMOTE_PRANSWER ? SignalingState.HAVE_REMOTE_PRANSWER : null;
            case ANSWER:
                if (local) {
                    return s == SignalingState.HAVE_REMOTE_OFFER || s == SignalingState.HAVE_LOCAL_PRANSWER ? SignalingState.STABLE : null;
                }
                return s == SignalingState.HAVE_LOCAL_OFFER || s == SignalingState.HAVE_REMOTE_PRANSWER ? SignalingState.STABLE : null;
            default:
                return s == SignalingState.CLOSED ? null : SignalingState.STABLE;
        }
    }

    private static String typeName(SessionDescription sdp) {
        return sdp == null || sdp.type == null ? "" : sdp.type.name().toLowerCase();
    }

    private void changeSignalingState(SignalingState state) {
        if (state != signalingState) {
            signalingState = state;
            observer.onSignalingChange(state);
        }
    }

    private void changeIceConnectionState(IceConnectionState state) {
        if (state != iceConnectionState) {
            iceConnectionState = state;
            observer.onIceConnectionChange(state);
        }
    }

    /**
     * Connects as soon as both descriptions are set, whatever candidates were exchanged; the
     * library connects only after connectivity checks succeed.
     */
    private void startIceIfReady() {
        if (localDescription != null && remoteDescription != null && iceConnectionState == IceConnectionState.NEW) {
            changeIceConnectionState(IceConnectionState.CHECKING);
            observer.onIceConnectionReceivingChange(true);
            changeIceConnectionState(IceConnectionState.CONNECTED);
        }
    }

    private void gatherCandidates(String description) {
        iceGatheringState = IceGatheringState.GATHERING;
        observer.onIceGatheringChange(IceGatheringState.GATHERING);
        int mLineIndex = 0;
        for (String line : description.split("\r?\n")) {
            if (line.startsWith("a=mid:")) {
                String mid = line.substring("a=mid:".length()).trim();
                // The port is only computed for the candidate text; no socket is opened on it.
                int port = 50000 + (index * 4 + mLineIndex) % 10000;
                String sdp = "candidate:" + (1000 + index) + " 1 udp 2122260223 127.0.0.1 " + port
                        + " typ host generation 0 ufrag " + iceUfrag + " network-id 1";
                observer.onIceCandidate(new IceCandidate(mid, mLineIndex, sdp));
                mLineIndex++;
            }
        }
        iceGatheringState = IceGatheringState.COMPLETE;
        observer.onIceGatheringChange(IceGatheringState.COMPLETE);
    }

    private String offer(MediaConstraints constraints) {
        List<MediaStream> streams = new ArrayList<>(localStreams);
        boolean sendAudio = false;
        boolean sendVideo = false;
        StringBuilder wms = new StringBuilder();
        for (MediaStream stream : streams) {
            sendAudio |= !stream.audioTracks.isEmpty();
            sendVideo |= !stream.videoTracks.isEmpty();
            wms.append(' ').append(stream.getId());
        }
        boolean receiveAudio = constraint(constraints, "OfferToReceiveAudio");
        boolean receiveVideo = constraint(constraints, "OfferToReceiveVideo");
        List<String> mids = new ArrayList<>();
        if (sendAudio || receiveAudio) {
            mids.add("audio");
        }
        if (sendVideo || receiveVideo) {
            mids.add("video");
        }
        StringBuilder sdp = new StringBuilder();
        line(sdp, "v=0");
        line(sdp, "o=- " + (Math.abs(random.nextLong()) % 1000000000000L) + " 2 IN IP4 127.0.0.1");
        line(sdp, "s=-");
        line(sdp, "t=0 0");
        if (!mids.isEmpty()) {
            line(sdp, "a=group:BUNDLE " + String.join(" ", mids));
        }
        line(sdp, "a=msid-semantic: WMS" + wms);
        if (mids.contains("audio")) {
            media(sdp, "audio", "111", "111 opus/48000/2", sendAudio, receiveAudio, streams);
        }
        if (mids.contains("video")) {
            media(sdp, "video", "96", "96 VP8/90000", sendVideo, receiveVideo, streams);
        }
        return sdp.toString();
    }

    /**
     * Offers one codec per kind, where the library lists every codec its encoder and decoder
     * factories support.
     */
    private void media(StringBuilder sdp, String kind, String payload, String rtpmap, boolean send, boolean receive,
                       List<MediaStream> streams) {
        line(sdp, "m=" + kind + " 9 UDP/TLS/RTP/SAVPF " + payload);
        line(sdp, "c=IN IP4 0.0.0.0");
        line(sdp, "a=rtcp:9 IN IP4 0.0.0.0");
        line(sdp, "a=ice-ufrag:" + iceUfrag);
        line(sdp, "a=ice-pwd:" + icePwd);
        line(sdp, "a=ice-options:trickle");
        line(sdp, "a=fingerprint:sha-256 " + fingerprint);
        line(sdp, "a=setup:actpass");
        line(sdp, "a=mid:" + kind);
        line(sdp, "a=" + (send && receive ? "sendrecv" : send ? "sendonly" : "recvonly"));
        line(sdp, "a=rtcp-mux");
        line(sdp, "a=rtpmap:" + rtpmap);
        if (send) {
            for (MediaStream stream : streams) {
                List<? extends MediaStreamTrack> tracks = "audio".equals(kind) ? stream.audioTracks : stream.videoTracks;
                for (MediaStreamTrack track : tracks) {
                    long ssrc = 1 + (random.nextLong() & 0x7fffffffL);
                    line(sdp, "a=ssrc:" + ssrc + " cname:" + iceUfrag);
                    line(sdp, "a=ssrc:" + ssrc + " msid:" + stream.getId() + " " + track.id());
                }
            }
        }
    }

    private static boolean constraint(MediaConstraints constraints, String key) {
        if (constraints == null) {
            return false;
        }
        List<MediaConstraints.KeyValuePair> pairs = new ArrayList<>(constraints.mandatory);
        pairs.addAll(constraints.optional);
        for (MediaConstraints.KeyValuePair pair : pairs) {
            if (key.equals(pair.getKey())) {
                return "true".equalsIgnoreCase(pair.getValue());
            }
        }
        return false;
    }

    /** True if some m-section sends to us (sendrecv, sendonly or no direction), or there is none. */
    private static boolean sendsMedia(String description) {
        boolean anySection = false;
        boolean inSection = false;
        String direction = null;
        for (String line : description.split("\r?\n")) {
            line = line.trim();
            if (line.startsWith("m=")) {
                if (inSection && sends(direction)) {
                    return true;
                }
                anySection = true;
                inSection = true;
                direction = null;
            } else if (inSection && (line.equals("a=sendrecv") || line.equals("a=sendonly")
                    || line.equals("a=recvonly") || line.equals("a=inactive"))) {
                direction = line.substring(2);
            }
        }
        return !anySection || (inSection && sends(direction));
    }

    private static boolean sends(String direction) {
        return direction == null || direction.equals("sendrecv") || direction.equals("sendonly");
    }

    private String remoteStreamId(String description) {
        for (String line : description.split("\r?\n")) {
            line = line.trim();
            if (line.startsWith("a=msid-semantic:")) {
                String[] parts = line.substring("a=msid-semantic:".length()).trim().split("\\s+");
                if (parts.length > 1 && !parts[1].equals("*")) {
                    return parts[1];
                }
            } else if (line.startsWith("a=ssrc:") && line.contains(" msid:")) {
                String[] parts = line.substring(line.indexOf(" msid:") + " msid:".length()).trim().split("\\s+");
                if (!parts[0].isEmpty()) {
                    return parts[0];
                }
            }
        }
        return "remote" + index;
    }

    private String token(int length) {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
        StringBuilder token = new StringBuilder();
        for (int i = 0; i < length; i++) {
            token.append(chars.charAt(random.nextInt(chars.length())));
        }
        return token.toString();
    }

    private String fingerprint() {
        StringBuilder fingerprint = new StringBuilder();
        for (int i = 0; i < 32; i++) {
            if (i > 0) {
                fingerprint.append(':');
            }
            fingerprint.append(String.format("%02X", random.nextInt(256)));
        }
        return fingerprint.toString();
    }

    private static void line(StringBuilder sdp, String line) {
        sdp.append(line).append("\r\n");
    }
}
