/*
 * The working replacement of the STOMP 1.2 message server over WebSocket (at the alarm host's
 * ws/websocket). The user is the one whose APP_TOKEN came with the handshake (or with CONNECT).
 * CONNECT/CONNECTED with heart-beats (newlines sent when the client asks for them), SUBSCRIBE,
 * UNSUBSCRIBE, SEND, MESSAGE, DISCONNECT (+RECEIPT). /topic/... goes to every subscriber;
 * /queue/PERSON and /queue/SIGNALING_<userId> go to that user's sessions only (held for a while
 * when none has subscribed yet). SEND to /app/USER/LOC and chat topics goes to Alarm, to
 * /app/signaling.room|player.<dest> to Media.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import org.eclipse.jetty.websocket.api.Session;
import org.eclipse.jetty.websocket.api.WebSocketListener;
import org.eclipse.jetty.websocket.api.WriteCallback;

final class Stomp {

    private static final long HOLD_MS = 60_000;
    private final StubServer s;
    final Set<Conn> conns = ConcurrentHashMap.newKeySet();
    private final Map<String, List<Object[]>> held = new LinkedHashMap<>();   // userId|dest -> [time, body]
    private final AtomicLong messageIds = new AtomicLong();

    Stomp(StubServer s) {
        this.s = s;
    }

    /** One WebSocket session. */
    final class Conn implements WebSocketListener {
        final String handshakeToken;
        volatile Session session;
        volatile String userId;
        final Map<String, String> subs = new ConcurrentHashMap<>();   // subscription id -> destination
        ScheduledFuture<?> beat;

        Conn(String handshakeToken) {
            this.handshakeToken = handshakeToken;
        }

        @Override
        public void onWebSocketConnect(Session session) {
            this.session = session;
            conns.add(this);
        }

        @Override
        public void onWebSocketText(String text) {
            for (String frame : text.split("\u0000")) {
                String f = frame.replaceFirst("^[\r\n]+", "");
                if (!f.isEmpty()) frame(f);
            }
        }

        @Override
        public void onWebSocketBinary(byte[] payload, int offset, int len) {
        }

        @Override
        public void onWebSocketClose(int statusCode, String reason) {
            conns.remove(this);
            if (beat != null) beat.cancel(false);
            synchronized (s) {
                s.media.closed(this);
            }
        }

        @Override
        public void onWebSocketError(Throwable cause) {
        }

        void send(String frame) {
            Session ss = session;
            if (ss != null && ss.isOpen()) ss.getRemote().sendString(frame, null);
        }

        private void frame(String f) {
            String[] parts = f.split("\r?\n\r?\n", 2);
            String body = parts.length > 1 ? parts[1] : "";
            String[] lines = parts[0].split("\r?\n");
            String command = lines[0].trim();
            Map<String, String> h = new LinkedHashMap<>();
            for (int i = 1; i < lines.length; i++) {
                int colon = lines[i].indexOf(':');
                if (colon > 0) {
                    String key = lines[i].substring(0, colon), value = lines[i].substring(colon + 1);
                    if (!command.equals("CONNECT") && !command.equals("STOMP")) {
                        key = unescape(key);
                        value = unescape(value);
                    }
                    h.putIfAbsent(key, value);
                }
            }
            if (command.equals("CONNECT") || command.equals("STOMP")) {
                connect(h);
                return;
            }
            if (userId == null) {
                send("ERROR\nmessage:not connected\n\n\u0000");
                return;
            }
            switch (command) {
                case "SUBSCRIBE":
                    synchronized (held) {   // against toUser's look at subs: a push is sent or held, then released
                        subs.put(h.getOrDefault("id", h.get("destination")), h.get("destination"));
                    }
                    release(userId, h.get("destination"));
                    break;
                case "UNSUBSCRIBE":
                    subs.remove(h.get("id"));
                    break;
                case "SEND":
                    synchronized (s) {
                        route(this, h.getOrDefault("destination", ""), body);
                    }
                    break;
                case "DISCONNECT":   // the session's subscriptions end here: later pushes wait for the next session
                    synchronized (held) {
                        subs.clear();
                    }
                    break;
                default:
                    send("ERROR\nmessage:unknown command " + command + "\n\n\u0000");
                    return;
            }
            String receipt = h.containsKey("receipt") ? "RECEIPT\nreceipt-id:" + h.get("receipt") + "\n\n\u0000" : null;
            if (command.equals("DISCONNECT")) {
                sendAndClose(receipt == null ? "\n" : receipt);
            } else if (receipt != null) {
                send(receipt);
            }
        }

        /** Closes the session once this last frame is out. */
        private void sendAndClose(String frame) {
            session.getRemote().sendString(frame, new WriteCallback() {
                public void writeFailed(Throwable x) {
                    session.close();
                }

                public void writeSuccess() {
                    session.close();
                }
            });
        }

        private void connect(Map<String, String> h) {
            String token = handshakeToken != null ? handshakeToken : h.get("APP_TOKEN");
            synchronized (s) {
                StubServer.User u = s.userOfToken(token);
                userId = u == null ? null : u.id;
            }
            if (userId == null) {
                sendAndClose("ERROR\nmessage:session expired\n\n\u0000");
                return;
            }
            long wanted = 0;
            String[] hb = h.getOrDefault("heart-beat", "0,0").split(",");
            if (hb.length == 2) wanted = Long.parseLong(hb[1].trim());
            if (wanted > 0) {
                long every = Math.max(1000, wanted / 2);
                beat = s.timer.scheduleAtFixedRate(() -> send("\n"), every, every, TimeUnit.MILLISECONDS);
            }
            send("CONNECTED\nversion:1.2\nheart-beat:" + wanted + ",0\nuser-name:" + userId + "\n\n\u0000");
        }
    }

    private static String unescape(String v) {
        return v.replace("\\r", "\r").replace("\\n", "\n").replace("\\c", ":").replace("\\\\", "\\");
    }

    /** A SEND from a client; runs under the server's lock. */
    private void route(Conn from, String dest, String body) {
        if (dest.equals("/app/USER/LOC")) {
            JsonObject msg = json(body);
            if (msg != null) s.alarm.onLocation(from.userId, msg);
        } else if (dest.startsWith("/app/signaling.room.") || dest.startsWith("/app/signaling.player.")) {
            JsonObject msg = json(body);
            if (msg != null) s.media.signal(from, dest.startsWith("/app/signaling.room."), msg);
        } else if (dest.startsWith("/topic/")) {
            if (dest.startsWith("/topic/chat.message.")) {
                JsonObject msg = json(body);
                if (msg != null) s.alarm.keepChat(dest.substring("/topic/chat.message.".length()), msg);
            }
            toTopic(dest, body);
        }
    }

    private static JsonObject json(String body) {
        try {
            JsonElement e = JsonParser.parseString(body);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private String message(String dest, String subscription, String body) {
        return "MESSAGE\ndestination:" + dest + "\nsubscription:" + subscription + "\nmessage-id:"
                + messageIds.incrementAndGet() + "\ncontent-type:application/json;charset=UTF-8\n\n" + body + "\u0000";
    }

    /** To every session subscribed to this destination. */
    void toTopic(String dest, String body) {
        for (Conn c : conns) {
            c.subs.forEach((id, d) -> {
                if (d.equals(dest)) c.send(message(dest, id, body));
            });
        }
    }

    /** To this user's sessions subscribed to the destination; held until one subscribes. */
    void toUser(String userId, String dest, String body) {
        synchronized (held) {
            boolean sent = false;
            for (Conn c : conns) {
                if (!userId.equals(c.userId)) continue;
                for (Map.Entry<String, String> sub : c.subs.entrySet()) {
                    if (sub.getValue().equals(dest)) {
                        c.send(message(dest, sub.getKey(), body));
                        sent = true;
                    }
                }
            }
            if (!sent) {
                held.computeIfAbsent(userId + "|" + dest, k -> new ArrayList<>()).add(new Object[]{System.currentTimeMillis(), body});
            }
        }
    }

    private void release(String userId, String dest) {
        List<Object[]> waiting;
        synchronized (held) {
            waiting = held.remove(userId + "|" + dest);
        }
        if (waiting == null) return;
        for (Object[] m : waiting) {
            if (System.currentTimeMillis() - (Long) m[0] <= HOLD_MS) toUser(userId, dest, (String) m[1]);
        }
    }
}
