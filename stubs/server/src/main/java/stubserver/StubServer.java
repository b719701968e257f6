/*
 * The working replacement of the app's platform, started in one process: the hub REST server
 * (Hub), the alarm REST server and file service (Alarm), the STOMP-over-WebSocket message server
 * (Stomp), a plain stand-in of the media server (Media) and of the alarm centre's console
 * (Console). Data lives in memory. Listens on 127.0.0.1; paths:
 *   /hub/...                        hub REST (the app's hub setting points here)
 *   /skynet/...                     alarm REST (the home menu's url), STOMP at /skynet/ws/websocket
 *   /platform/fileservice/upload    file upload, /platform/fileservice/<id> download
 *   /console/...                    the centre's controls (see Console)
 * Start: StubServer.start(port) in-process (0 = a free port), or main (setting stub.port, default
 * 0), which prints the hub URL. Tests read what the server holds through the public methods
 * (lastSmsCode, lastCaptchaCode, lastCaseId, coordinates, chat, ackCode) and act as the centre
 * through console(). Setting stub.recordMs: the length of recorded videos the player plays.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicLong;

import javax.servlet.MultipartConfigElement;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.util.thread.QueuedThreadPool;
import org.eclipse.jetty.websocket.servlet.WebSocketServlet;
import org.eclipse.jetty.websocket.servlet.WebSocketServletFactory;

public final class StubServer {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** A registered account with its contacts and health documents. */
    static final class User {
        String id, phone, password, name, province, city, district, adCode;
        final List<JsonObject> contacts = new ArrayList<>();
        final List<JsonObject> docs = new ArrayList<>();
    }

    /** An alarm case: made by user/app-call or by the centre's video call. */
    static final class Case {
        String id, userId, pin, alarmType, creatorName, address, centre, state, notice;
        long time;
        boolean finished;
        String operator;                                                    // participant name of the centre in the room
        final Map<String, JsonObject> responders = new LinkedHashMap<>();   // userID -> PoliceInfo
        final Map<String, JsonObject> positions = new LinkedHashMap<>();    // userID -> last position body
        final List<JsonObject> coordinates = new ArrayList<>();             // the user's uploads
    }

    static final class StoredFile {
        byte[] bytes;
        String type, name;
    }

    // state, guarded by this
    final Map<String, User> users = new LinkedHashMap<>();          // id -> user
    final Map<String, String> tokens = new HashMap<>();             // token -> user id
    final Map<String, String> captchas = new HashMap<>();           // key -> code
    final Map<String, String> smsCodes = new HashMap<>();           // phone -> code
    String lastCaptcha;
    final Map<String, Case> cases = new LinkedHashMap<>();          // id -> case
    final Map<String, List<JsonObject>> chats = new HashMap<>();    // topic id -> history lines
    final Map<String, JsonObject> calls = new HashMap<>();          // message id -> centre's video call
    final Set<String> coordinateReceivers = new HashSet<>();        // userId|caseId
    final Map<String, StoredFile> files = new HashMap<>();
    final JsonObject areas;
    final AtomicLong seq = new AtomicLong(1000);

    final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "stub-server-timer");
        t.setDaemon(true);
        return t;
    });
    final Hub hub = new Hub(this);
    final Alarm alarm = new Alarm(this);
    final Stomp stomp = new Stomp(this);
    final Media media = new Media(this);
    final Console console = new Console(this);
    private Server jetty;
    private int port;

    private StubServer() throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("/stubserver/areas.json")) {
            areas = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** Starts the server on 127.0.0.1 at this port (0 = a free one). */
    public static StubServer start(int port) throws Exception {
        if (System.getProperty("org.eclipse.jetty.LEVEL") == null) {
            System.setProperty("org.eclipse.jetty.LEVEL", "WARN");
            System.setProperty("org.eclipse.jetty.util.log.announce", "false");
        }
        System.setProperty("java.awt.headless", "true");
        StubServer s = new StubServer();
        // Jetty finds its WebSocket extensions through the context class loader: use ours.
        Thread thread = Thread.currentThread();
        ClassLoader before = thread.getContextClassLoader();
        thread.setContextClassLoader(StubServer.class.getClassLoader());
        try {
            s.startJetty(port);
        } finally {
            thread.setContextClassLoader(before);
        }
        return s;
    }

    private void startJetty(int wantedPort) throws Exception {
        QueuedThreadPool pool = new QueuedThreadPool(64, 4);
        pool.setDaemon(true);
        pool.setName("stub-server");
        jetty = new Server(pool);
        ServerConnector connector = new ServerConnector(jetty);
        connector.setHost("127.0.0.1");
        connector.setPort(wantedPort);
        jetty.addConnector(connector);

        ServletContextHandler context = new ServletContextHandler();
        context.setContextPath("/");
        context.addServlet(new ServletHolder(new WebSocketServlet() {
            @Override
            public void configure(WebSocketServletFactory factory) {
                factory.getPolicy().setIdleTimeout(60 * 60 * 1000L);
                factory.setCreator((req, resp) -> stomp.new Conn(req.getHeader("APP_TOKEN")));
            }
        }), "/skynet/ws/websocket");
        ServletHolder api = new ServletHolder(new HttpServlet() {
            @Override
            protected void service(HttpServletRequest req, HttpServletResponse resp) throws IOException {
                route(req, resp);
            }
        });
        api.getRegistration().setMultipartConfig(new MultipartConfigElement(System.getProperty("java.io.tmpdir")));
        context.addServlet(api, "/");
        jetty.setHandler(context);
        jetty.start();
        port = connector.getLocalPort();
    }

    public int port() {
        return port;
    }

    /** The hub base URL the app's hub setting takes, ending with "/". */
    public String hubUrl() {
        return "http://127.0.0.1:" + port + "/hub/";
    }

    /** The alarm base URL the home menu hands out; file URLs swap skynet for platform. */
    String alarmUrl() {
        return "http://127.0.0.1:" + port + "/skynet/";
    }

    String stompUrl() {
        return alarmUrl().replace("http", "ws") + "ws/websocket";
    }

    public void stop() throws Exception {
        jetty.stop();
        timer.shutdownNow();
    }

    /** The centre's controls as Java calls. */
    public Console console() {
        return console;
    }

    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** The code drawn on the newest captcha picture, or null. */
    public synchronized String lastCaptchaCode() {
        return lastCaptcha;
    }

    /** The newest case of the user with this phone or id, or null. */
    public synchronized String lastCaseId(String user) {
        User u = findUser(user);
        String last = null;
        for (Case c : cases.values()) {
            if (u != null && c.userId.equals(u.id)) last = c.id;
        }
        return last;
    }

    /** The S_UPLOAD_USER_COORDINATE bodies kept for this case, oldest first. */
    public synchronized List<JsonObject> coordinates(String caseId) {
        Case c = cases.get(caseId);
        return c == null ? new ArrayList<>() : new ArrayList<>(c.coordinates);
    }

    /** What was said on /topic/chat.message.<topicId>: {name, sender, msg, time} lines. */
    public synchronized List<JsonObject> chat(String topicId) {
        return new ArrayList<>(chats.getOrDefault(topicId, new ArrayList<>()));
    }

    /** The ackCode ("1" answer, "2" reject) the app gave to the centre's call, or null. */
    public synchronized String ackCode(String messageId) {
        JsonObject call = calls.get(messageId);
        return call == null || !call.has("ack") ? null : call.get("ack").getAsString();
    }

    /** Who is in a video room: user ids and the centre's participants. */
    public synchronized List<String> roomMembers(String room) {
        return media.members(room);
    }

    /** How many STOMP sessions are subscribed to this destination, e.g. /topic/chat.message.<topicId>. */
    public int subscribers(String destination) {
        int n = 0;
        for (Stomp.Conn c : stomp.conns) {
            n += (int) c.subs.values().stream().filter(destination::equals).count();
        }
        return n;
    }

    public static void main(String[] args) throws Exception {
        StubServer s = start(Integer.getInteger("stub.port", 0));
        System.out.println("Hub: " + s.hubUrl());
        System.out.println("Console: http://127.0.0.1:" + s.port() + "/console/");
        s.jetty.join();
    }

    // ---- HTTP routing

    /** One HTTP request: its path below the service prefix, its parameters and JSON body. */
    static final class Req {
        final HttpServletRequest http;
        final String path;
        JsonObject json;

        Req(HttpServletRequest http, String path) {
            this.http = http;
            this.path = path;
        }

        /** A form/query parameter, else a JSON body field; "" when absent. */
        String p(String name) {
            String v = http.getParameter(name);
            if (v == null && json != null && json.has(name) && json.get(name).isJsonPrimitive()) {
                v = json.get(name).getAsString();
            }
            return v == null ? "" : v;
        }

        String token() {
            return http.getHeader("APP_TOKEN");
        }
    }

    private void route(HttpServletRequest http, HttpServletResponse resp) throws IOException {
        String uri = http.getRequestURI();
        if (uri.startsWith("/platform/fileservice/") && !uri.endsWith("/upload")) {
            alarm.download(uri.substring("/platform/fileservice/".length()), resp);
            return;
        }
        Req r = new Req(http, uri.replaceFirst("^/(hub/|skynet/)?", ""));
        String type = http.getContentType();
        if (type != null && type.contains("json")) {
            String body = new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            JsonElement e = body.isEmpty() ? null : JsonParser.parseString(body);
            r.json = e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
        }
        String answer;
        synchronized (this) {
            if (uri.startsWith("/hub/")) {
                answer = hub.handle(r);
            } else if (uri.startsWith("/skynet/")) {
                answer = alarm.handle(r);
            } else if (uri.equals("/platform/fileservice/upload")) {
                answer = alarm.upload(r);
            } else if (uri.startsWith("/console")) {
                answer = console.handle(r);
            } else {
                answer = null;
            }
        }
        if (answer == null) {
            resp.setStatus(404);
            answer = envelope(404, "not found: " + uri, null, null);
        }
        resp.setContentType("application/json;charset=UTF-8");
        resp.getOutputStream().write(answer.getBytes(StandardCharsets.UTF_8));
    }

    // ---- shared helpers

    /** A JSON object from key, value pairs (String, Number, Boolean, JsonElement or null). */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : v == null ? JsonNull.INSTANCE : GSON.toJsonTree(v));
        }
        return o;
    }

    static String envelope(int code, String error, JsonElement obj, JsonArray list) {
        return GSON.toJson(obj("code", code, "error", error, "obj", obj, "list", list == null ? new JsonArray() : list));
    }

    static String ok(JsonElement obj) {
        return envelope(0, "", obj, null);
    }

    static String okList(List<JsonObject> items) {
        JsonArray list = new JsonArray();
        items.forEach(list::add);
        return envelope(0, "", null, list);
    }

    static String fail(String error) {
        return envelope(1, error, null, null);
    }

    static String expired() {
        return envelope(99, "登录已过期，请重新登录", null, null);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    String nextId() {
        return String.valueOf(seq.incrementAndGet());
    }

    User userOfToken(String token) {
        String id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    /** A user by phone or by id. */
    User findUser(String phoneOrId) {
        for (User u : users.values()) {
            if (u.phone.equals(phoneOrId) || u.id.equals(phoneOrId)) return u;
        }
        return null;
    }

    /** The area tree path [province, city, district] down to this adcode, or null. */
    List<JsonObject> areaPath(String adcode) {
        List<JsonObject> path = new ArrayList<>();
        return findArea(areas, adcode, path) ? path : null;
    }

    private static boolean findArea(JsonObject node, String adcode, List<JsonObject> path) {
        if (!node.has("children")) return false;
        for (JsonElement e : node.getAsJsonArray("children")) {
            JsonObject child = e.getAsJsonObject();
            path.add(child);
            if (child.get("adcode").getAsString().equals(adcode) || findArea(child, adcode, path)) return true;
            path.remove(path.size() - 1);
        }
        return false;
    }

    /** The alarm centre serving an area: named after its city. */
    String centreName(String adcode, String fallbackCity) {
        List<JsonObject> path = areaPath(adcode);
        String city = path != null && path.size() > 1 ? path.get(1).get("name").getAsString() : fallbackCity;
        return (city == null || city.isEmpty() ? "" : city) + "急救指挥中心";
    }

    /** A push on /queue/PERSON to the user; returns the message id. */
    String push(String userId, String event, JsonObject body, String from, String subject, String text) {
        String id = UUID.randomUUID().toString();
        stomp.toUser(userId, "/queue/PERSON", GSON.toJson(obj("id", id, "event", event, "from", from, "receiver", userId,
                "time", now(), "timeout", "", "subject", subject, "text", text, "urgent", false, "body", body)));
        return id;
    }
}
