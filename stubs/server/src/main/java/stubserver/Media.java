/*
 * A plain stand-in of the media server's signalling (no media): rooms and a record player, spoken
 * to over STOMP on /app/signaling.room.<dest> and /app/signaling.player.<dest>, answered on the
 * sender's /queue/SIGNALING_<userId> as {"body": <signal>}. Rooms: joinRoom -> joinRoomAnswer
 * (the user's name in the room, the room's publishers), publish -> publishAnswer (+
 * newParticipantArrived to the others), receiveVideoFrom -> receiveVideoAnswer, onIceCandidate ->
 * iceCandidate of its own, leaveRoom -> participantLeft to the others, stopReceiveVideoFrom,
 * listParticipants -> listParticipantsAnswer, ping. Player: create -> createResponse, start ->
 * startResponse + videoInfo, doSeek/getPosition -> position, pause, resume, stop, and playEnd when
 * the position reaches the duration (setting stub.recordMs, default 5000 ms). SDP answers are made
 * from the offer's media sections.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static stubserver.StubServer.obj;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

final class Media {

    private final StubServer s;
    private final Map<String, Room> rooms = new HashMap<>();
    private final Map<String, Player> players = new HashMap<>();
    private final Set<String> iceAnswered = new HashSet<>();

    static final class Room {
        String id, pin;
        final Map<String, Member> members = new LinkedHashMap<>();
    }

    /** One in a room; conn is null for the centre's stand-in participants. */
    static final class Member {
        String name;
        Stomp.Conn conn;
        JsonObject extraInfo;
        boolean publishing;
    }

    static final class Player {
        String id, url;
        Stomp.Conn conn;
        long duration, position, startedAt;
        boolean playing;
        ScheduledFuture<?> end;

        long now() {
            return playing ? Math.min(duration, position + System.currentTimeMillis() - startedAt) : position;
        }
    }

    Media(StubServer s) {
        this.s = s;
    }

    /** The room of a case, with its pin. */
    void openRoom(String id, String pin) {
        room(id).pin = pin;
    }

    private Room room(String id) {
        Room room = rooms.computeIfAbsent(id, k -> new Room());
        room.id = id;
        return room;
    }

    /** One signal from a client; runs under the server's lock. */
    void signal(Stomp.Conn from, boolean room, JsonObject b) {
        if (room) roomSignal(from, b);
        else playerSignal(from, b);
    }

    private void reply(Stomp.Conn to, JsonObject signal) {
        if (to == null) return;
        JsonObject wrapped = new JsonObject();
        wrapped.add("body", signal);
        s.stomp.toUser(to.userId, "/queue/SIGNALING_" + to.userId, StubServer.GSON.toJson(wrapped));
    }

    // ---- rooms

    private void roomSignal(Stomp.Conn from, JsonObject b) {
        String id = Hub.str(b, "id"), roomId = Hub.str(b, "room");
        Room room = rooms.get(roomId);
        if (id.equals("joinRoom")) {
            join(from, roomId, b);
            return;
        }
        Member me = room == null ? null : room.members.get(from.userId);
        if (me == null || me.conn != from) {
            if (id.equals("publish") || id.equals("receiveVideoFrom") || id.equals("listParticipants")) {
                reply(from, obj("id", "paramError", "room", roomId, "result", "not in room " + roomId));
            }
            return;
        }
        switch (id) {
            case "publish": {
                reply(from, obj("id", "publishAnswer", "room", roomId, "sdpAnswer", sdpAnswer(Hub.str(b, "sdpOffer"), "recvonly", me.name)));
                if (!me.publishing) {
                    me.publishing = true;
                    announce(room, me);
                }
                break;
            }
            case "receiveVideoFrom": {
                String sender = Hub.str(b, "sender");
                Member publisher = room.members.get(sender);
                if (publisher == null || !publisher.publishing) {
                    reply(from, obj("id", "paramError", "room", roomId, "result", sender + " is not publishing"));
                    break;
                }
                reply(from, obj("id", "receiveVideoAnswer", "room", roomId, "name", sender,
                        "sdpAnswer", sdpAnswer(Hub.str(b, "sdpOffer"), "sendonly", sender)));
                break;
            }
            case "onIceCandidate": {
                String name = Hub.str(b, "name");
                if (firstLine(b) && iceAnswered.add(roomId + "/" + me.name + "/" + name)) {
                    reply(from, obj("id", "iceCandidate", "room", roomId, "name", name, "candidate", candidate(b, roomId + "/" + me.name + "/" + name)));
                }
                break;
            }
            case "leaveRoom":
                leave(roomId, me.name);
                break;
            case "listParticipants":
                reply(from, obj("id", "listParticipantsAnswer", "room", roomId, "data", publishers(room, me.name)));
                break;
            default:   // stopReceiveVideoFrom, ping: nothing to answer
        }
    }

    private void join(Stomp.Conn from, String roomId, JsonObject b) {
        Room room = room(roomId);
        if (room.pin == null) room.pin = Hub.str(b, "pin");
        if (!room.pin.isEmpty() && !room.pin.equals(Hub.str(b, "pin"))) {
            reply(from, obj("id", "joinRoomAnswer", "room", roomId, "name", "", "result", "wrong pin for room " + roomId));
            return;
        }
        if (room.members.containsKey(from.userId)) leave(roomId, from.userId);
        Member m = new Member();
        m.name = from.userId;
        m.conn = from;
        m.extraInfo = b.has("extraInfo") && b.get("extraInfo").isJsonObject() ? b.getAsJsonObject("extraInfo") : new JsonObject();
        if (!m.extraInfo.has("publisher")) {
            StubServer.User u = s.users.get(from.userId);
            m.extraInfo.addProperty("publisher", u == null ? from.userId : u.name);
        }
        JsonObject answer = obj("id", "joinRoomAnswer", "room", roomId, "name", m.name, "iceServers", iceServers(), "data", publishers(room, m.name));
        room.members.put(m.name, m);
        reply(from, answer);
    }

    /** A stand-in participant of the centre joins a room and publishes at once. */
    void joinCentre(String roomId, String name, JsonObject extraInfo) {
        Room room = room(roomId);
        if (room.members.containsKey(name)) leave(roomId, name);
        Member m = new Member();
        m.name = name;
        m.extraInfo = extraInfo;
        m.publishing = true;
        room.members.put(name, m);
        announce(room, m);
    }

    private void announce(Room room, Member publisher) {
        for (Member other : room.members.values()) {
            if (other != publisher) {
                reply(other.conn, obj("id", "newParticipantArrived", "room", room.id, "data", obj("name", publisher.name, "extraInfo", publisher.extraInfo)));
            }
        }
    }

    private static JsonArray publishers(Room room, String except) {
        JsonArray list = new JsonArray();
        for (Member m : room.members.values()) {
            if (m.publishing && !m.name.equals(except)) list.add(obj("name", m.name, "extraInfo", m.extraInfo));
        }
        return list;
    }

    /** The names in a room, in joining order. */
    List<String> members(String roomId) {
        Room room = rooms.get(roomId);
        return room == null ? new ArrayList<>() : new ArrayList<>(room.members.keySet());
    }

    /** Someone leaves: the others get participantLeft. */
    void leave(String roomId, String name) {
        Room room = rooms.get(roomId);
        if (room == null || room.members.remove(name) == null) return;
        iceAnswered.removeIf(k -> k.startsWith(roomId + "/" + name + "/"));
        for (Member other : room.members.values()) reply(other.conn, obj("id", "participantLeft", "room", roomId, "name", name));
    }

    /** A WebSocket session ended: it leaves its rooms and its players stop. */
    void closed(Stomp.Conn conn) {
        for (Room room : new ArrayList<>(rooms.values())) {
            for (Member m : new ArrayList<>(room.members.values())) {
                if (m.conn == conn) leave(room.id, m.name);
            }
        }
        players.values().removeIf(p -> {
            if (p.conn == conn && p.end != null) p.end.cancel(false);
            return p.conn == conn;
        });
    }

    // ---- player

    private void playerSignal(Stomp.Conn from, JsonObject b) {
        String id = Hub.str(b, "id");
        if (id.equals("create")) {
            Player p = new Player();
            p.id = "player" + s.nextId();
            p.url = Hub.str(b, "videourl");
            p.conn = from;
            // Every player gets this one duration, from the stub.recordMs system property or else
            // 5000 ms; the videourl stored above is never read, so the length of the recording at
            // that url plays no part, unlike a real player, which reports the length of the file
            // it opens.
            p.duration = Long.getLong("stub.recordMs", 5000);
            players.put(p.id, p);
            reply(from, obj("id", "createResponse", "player", p.id, "iceServers", iceServers()));
            return;
        }
        Player p = players.get(Hub.str(b, "player"));
        if (p == null || p.conn != from) return;
        switch (id) {
            case "start": {
                reply(from, obj("id", "startResponse", "player", p.id, "sdpAnswer", sdpAnswer(Hub.str(b, "sdpOffer"), "sendonly", p.id)));
                reply(from, obj("id", "videoInfo", "player", p.id, "isSeekable", true, "initSeekable", 0,
                        "endSeekable", p.duration, "videoDuration", p.duration));
                p.position = 0;
                play(p);
                break;
            }
            case "onIceCandidate":
                if (firstLine(b) && iceAnswered.add(p.id)) {
                    reply(from, obj("id", "iceCandidate", "player", p.id, "candidate", candidate(b, p.id)));
                }
                break;
            case "doSeek":
                p.position = Math.max(0, Math.min(p.duration, b.has("position") ? b.get("position").getAsLong() : 0));
                if (p.playing) play(p);
                reply(from, obj("id", "position", "player", p.id, "position", p.now()));
                break;
            case "getPosition":
                reply(from, obj("id", "position", "player", p.id, "position", p.now()));
                break;
            case "pause":
                p.position = p.now();
                p.playing = false;
                if (p.end != null) p.end.cancel(false);
                break;
            case "resume":
                if (!p.playing) play(p);
                break;
            case "stop":
                if (p.end != null) p.end.cancel(false);
                players.remove(p.id);
                break;
            default:   // ping
        }
    }

    /** Plays from the current position; playEnd when it reaches the duration. */
    private void play(Player p) {
        if (p.end != null) p.end.cancel(false);
        p.playing = true;
        p.startedAt = System.currentTimeMillis();
        // No media is sent here: playEnd comes only from this timer, set for the time left, so
        // with a 5000 ms duration and a seek to 2000 it fires 3000 ms after play starts, unless a
        // pause, a seek, a stop or a closed session cancels it first.
        p.end = s.timer.schedule(() -> {
            synchronized (s) {
                if (!p.playing || players.get(p.id) != p) return;
                p.playing = false;
                p.position = p.duration;
                reply(p.conn, obj("id", "playEnd", "player", p.id));
            }
        }, p.duration - p.position, TimeUnit.MILLISECONDS);
    }

    // ---- SDP and ICE

    private JsonArray iceServers() {
        JsonArray list = new JsonArray();
        list.add(obj("urls", "stun:127.0.0.1:" + s.port(), "username", "", "credential", ""));
        return list;
    }

    /**
     * Whether the client's candidate is on the first m-line, the one transport of the bundle, which the server answers:
     * the client's candidates come on several threads, in no set order.
     */
    private static boolean firstLine(JsonObject b) {
        JsonObject theirs = b.has("candidate") && b.get("candidate").isJsonObject() ? b.getAsJsonObject("candidate") : new JsonObject();
        return !theirs.has("sdpMLineIndex") || theirs.get("sdpMLineIndex").getAsInt() == 0;
    }

    /** The server's own candidate for an endpoint, on the m-line the client's candidate named. */
    private static JsonObject candidate(JsonObject b, String endpoint) {
        JsonObject theirs = b.has("candidate") && b.get("candidate").isJsonObject() ? b.getAsJsonObject("candidate") : new JsonObject();
        // The candidate comes from the endpoint string's hash: a loopback host with a port from
        // 20000 to 39999, and the same endpoint always gets the same port. The address is not one
        // that a socket on the server was found to hold.
        int port = 20000 + Math.floorMod(endpoint.hashCode(), 20000);
        return obj("candidate", "candidate:" + Math.floorMod(endpoint.hashCode(), 1000) + " 1 udp 2113937151 127.0.0.1 " + port + " typ host generation 0",
                "sdpMid", Hub.str(theirs, "sdpMid"), "sdpMLineIndex", theirs.has("sdpMLineIndex") ? theirs.get("sdpMLineIndex").getAsInt() : 0);
    }

    /**
     * An answer to the offer: each of its media sections mirrored with this direction; sending
     * sections carry a stream named after the source.
     */
    static String sdpAnswer(String offer, String direction, String source) {
        List<List<String>> sections = new ArrayList<>();
        for (String line : offer.split("\r?\n")) {
            if (line.startsWith("m=")) sections.add(new ArrayList<>());
            if (!sections.isEmpty() && !line.isEmpty()) sections.get(sections.size() - 1).add(line);
        }
        // WebRTC expects a=fingerprint to be the hash of the endpoint's DTLS certificate. Here it
        // is a SHA-256 of the offer text plus the source, so the same offer and source always give
        // the same answer. ufrag and pwd are cut from its hex form: 11 characters hold 4 bytes,
        // which gives an 8-character ufrag, and 48 characters hold 16 bytes, which gives a
        // 32-character pwd.
        byte[] digest = sha256(offer + source);
        StringBuilder fingerprint = new StringBuilder();
        for (byte x : digest) fingerprint.append(fingerprint.length() == 0 ? "" : ":").append(String.format("%02X", x));
        String ufrag = fingerprint.substring(0, 11).replace(":", "");
        String pwd = fingerprint.substring(12, 60).replace(":", "");
        boolean sending = direction.equals("sendonly");
        String stream = source.replaceAll("[^A-Za-z0-9]", "");
        List<String> mids = new ArrayList<>();
        StringBuilder media = new StringBuilder();
        for (int i = 0; i < sections.size(); i++) {
            List<String> sec = sections.get(i);
            String mid = String.valueOf(i);
            for (String l : sec) if (l.startsWith("a=mid:")) mid = l.substring(6);
            mids.add(mid);
            String kind = sec.get(0).substring(2).split(" ")[0];
            media.append(sec.get(0)).append("\r\nc=IN IP4 127.0.0.1\r\na=mid:").append(mid)
                    .append("\r\na=").append(direction).append("\r\na=rtcp-mux\r\na=ice-ufrag:").append(ufrag)
                    .append("\r\na=ice-pwd:").append(pwd).append("\r\na=fingerprint:sha-256 ").append(fingerprint)
                    .append("\r\na=setup:active\r\n");
            for (String l : sec) {
                if (l.startsWith("a=rtpmap:") || l.startsWith("a=fmtp:") || l.startsWith("a=rtcp-fb:")) media.append(l).append("\r\n");
            }
            if (sending && !kind.equals("application")) {
                long ssrc = (Math.floorMod((stream + kind).hashCode(), 900000000L)) + 100000000L;
                media.append("a=msid:").append(stream).append(' ').append(stream).append('_').append(kind).append("\r\n")
                        .append("a=ssrc:").append(ssrc).append(" cname:").append(stream).append("\r\n")
                        .append("a=ssrc:").append(ssrc).append(" msid:").append(stream).append(' ').append(stream).append('_').append(kind).append("\r\n");
            }
        }
        return "v=0\r\no=- " + Math.floorMod(offer.hashCode(), 1000000000L) + " 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n"
                + (mids.isEmpty() ? "" : "a=group:BUNDLE " + String.join(" ", mids) + "\r\n")
                + (sending ? "a=msid-semantic: WMS " + stream + "\r\n" : "") + media;
    }

    private static byte[] sha256(String text) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
