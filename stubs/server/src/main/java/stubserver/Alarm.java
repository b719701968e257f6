/*
 * The working replacement of the alarm REST server (the app's net/AlarmApi.kt) and of the file
 * service: cases made by user/app-call (answered with a MediaInfoBean whose signalling points at
 * this server), hang-up, the answer to the centre's call (ackPolice), the case's responders, the
 * paged call history, case detail, the unfinished case, chat history; what the message server
 * hands over about cases (coordinate uploads, start/stop receiving responders' positions, chat
 * lines); file upload and download.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.Part;

import static stubserver.StubServer.obj;

/**
 * Serves the app's alarm and file requests from the state kept on the shared StubServer: cases,
 * pending centre calls, chat lines, stored files and who receives which case's positions. handle
 * resolves the caller from the token and routes by path. newCase and finish are the only places a
 * case is created or ended here, and Console also uses them. mediaInfo ties each case to a media
 * room whose id, room and STOMP destination all equal the case id. The message server feeds in
 * coordinate events (onLocation), responder positions (position) and chat frames (keepChat), which
 * later show up in the case detail, the console summary and the chat history.
 */
final class Alarm {

    /**
     * callList shows 10 cases per page, so page 2 covers list indexes 10 to 19.
     */
    private static final int PAGE_SIZE = 10;
    private final StubServer s;
    private final SecureRandom random = new SecureRandom();

    Alarm(StubServer s) {
        this.s = s;
    }

    /** Answers one alarm request (path below /skynet/), or null for an unknown path. */
    String handle(StubServer.Req r) {
        // The token is checked before the path, so a bad token gets the expired answer even on an
        // unknown path.
        StubServer.User u = s.userOfToken(r.token());
        if (u == null) return StubServer.expired();
        String p = r.path;
        switch (p) {
            case "user/app-call": return appCall(u, r);
            case "alarm/client/call/userHangup": return userHangup(u, r.p("caseId"));
            case "alarm/client/ackPolice": return ackPolice(u, r.p("messageId"), r.p("ackCode"));
            case "alarm/client/call/list": return callList(u, r.p("page"));
            case "alarm/client/call/getByCaseId": return detail(u, r.p("caseId"));
            // Looked up by the id parameter alone; an id with no kept lines gives an empty list.
            case "api/chat/history": return StubServer.okList(s.chats.getOrDefault(r.p("id"), new ArrayList<>()));
            case "alarm/client/myUnfinished": return unfinished(u);
            default:
        }
        if (p.startsWith("alarm/client/rtc/policeList/")) {
            // The case id is the last path segment: "alarm/client/rtc/policeList/X1" gives "X1".
            StubServer.Case c = caseOf(u, p.substring(p.lastIndexOf('/') + 1));
            return c == null ? StubServer.fail("警情不存在") : StubServer.okList(new ArrayList<>(c.responders.values()));
        }
        // null tells the caller that no alarm path matched.
        return null;
    }

    // ---- cases

    /** A new case of the user in the centre serving this area. */
    StubServer.Case newCase(StubServer.User u, String alarmType, String areaCode, String city) {
        StubServer.Case c = new StubServer.Case();
        // The case id is today's yyyyMMdd followed by s.nextId(), so its uniqueness rests on
        // nextId.
        c.id = new SimpleDateFormat("yyyyMMdd").format(new Date()) + s.nextId();
        c.userId = u.id;
        // A random number from 0 to 9999, zero-padded: 42 becomes "0042".
        c.pin = String.format("%04d", random.nextInt(10000));
        c.alarmType = alarmType;
        c.creatorName = u.name;
        c.centre = s.centreName(areaCode, city);
        c.time = System.currentTimeMillis();
        setState(c, "等待接警", "您的警情已提交，等待" + c.centre + "接警");
        // The case is stored before it is returned; callers still fill in its address and open its
        // room.
        s.cases.put(c.id, c);
        return c;
    }

    static void setState(StubServer.Case c, String state, String notice) {
        c.state = state;
        c.notice = notice;
    }

    /**
     * The case stays in s.cases, so detail and history still find it. An operator who joined is
     * taken out of the media room.
     */
    void finish(StubServer.Case c, String state) {
        c.finished = true;
        setState(c, state, "警情已结束（" + state + "）");
        if (c.operator != null) s.media.leave(c.id, c.operator);
    }

    private String appCall(StubServer.User u, StubServer.Req r) {
        String type = r.p("alarmType");
        // alarmType "10" is named a video alarm; any other value is appended to "报警".
        StubServer.Case c = newCase(u, "10".equals(type) ? "视频报警" : "报警" + type, r.p("caseAreacode"), r.p("caseCity"));
        String place = r.p("caseProvince") + r.p("caseCity") + r.p("caseDistrict");
        // An empty userAddress falls back to province + city + district.
        c.address = r.p("userAddress").isEmpty() ? place : r.p("userAddress");
        if ("2".equals(r.p("relationType"))) {
            JsonObject doc = null;   // the app sends the chosen health document's idCard
            // The last health document whose idCard equals relationId wins. With none, the name is
            // "亲友".
            for (JsonObject d : u.docs) if (Hub.str(d, "idCard").equals(r.p("relationId"))) doc = d;
            c.creatorName = doc == null ? "亲友" : Hub.str(doc, "name");
        } else if ("3".equals(r.p("relationType"))) {
            c.creatorName = "他人（" + u.name + "代呼）";
        }
        // The room is opened before answering, because the answer points the app at it.
        s.media.openRoom(c.id, c.pin);
        JsonArray list = new JsonArray();
        list.add(hint(c));
        // A numeric type is sent as a number, e.g. "10" gives 10; a non-numeric type gives -1.
        return StubServer.envelope(0, "", mediaInfo(c, type.matches("\\d+") ? Integer.parseInt(type) : -1), list);
    }

    /** The MediaInfoBean of a case's video room: room id = case id, signalling over this server's STOMP. */
    JsonObject mediaInfo(StubServer.Case c, int alarmType) {
        JsonObject signaling = obj("protocolFlag", "stomp", "stompHost", s.stompUrl(), "stompDestination", c.id);
        return obj("id", c.id, "caseId", c.id, "alarmType", alarmType, "pin", c.pin, "creator", c.userId,
                "description", c.address, "signalingServer", s.stompUrl(), "signalingBean", signaling);
    }

    /** The centre's tips shown on the call screen (AlarmHintInfo). */
    static JsonObject hint(StubServer.Case c) {
        return obj("alarmCenterName", c.centre, "waitStatus", "正在呼叫" + c.centre,
                "waitTips", "请保持手机畅通，接警员马上接听", "afterReceivingAlarmTips", c.centre + "已接警，请描述您的情况",
                "receivedAlarmTipsShowTime", 5, "hangupTipsShowTime", 3, "alarmPeopleHangup", "接警员已挂断", "waitPeriod", 60);
    }

    private StubServer.Case caseOf(StubServer.User u, String caseId) {
        StubServer.Case c = s.cases.get(caseId);
        // Unknown ids and other users' cases both give null, so callers answer with the same
        // failure.
        return c != null && c.userId.equals(u.id) ? c : null;
    }

    private String userHangup(StubServer.User u, String caseId) {
        StubServer.Case c = caseOf(u, caseId);
        if (c == null) return StubServer.fail("警情不存在");
        // Before any operator, the case is cancelled; after one, it is hung up. An already
        // finished case is left as it is and still answered ok.
        if (!c.finished) finish(c, c.operator == null ? "已取消" : "已挂断");
        return StubServer.ok(null);
    }

    private String ackPolice(StubServer.User u, String messageId, String ackCode) {
        JsonObject call = s.calls.get(messageId);
        // The call record comes from s.calls, keyed by the push message id, and it must belong to
        // this user.
        if (call == null || !Hub.str(call, "userId").equals(u.id)) return StubServer.fail("呼叫不存在");
        call.addProperty("ack", ackCode);
        StubServer.Case c = s.cases.get(Hub.str(call, "caseId"));
        // ackCode "1" puts the case in a call. Any other code ends the case as declined, unless it
        // has already ended.
        if ("1".equals(ackCode)) {
            setState(c, "通话中", c.centre + "正在与您视频通话");
        } else if (!c.finished) {
            finish(c, "已拒接");
        }
        return StubServer.ok(null);
    }

    private String callList(StubServer.User u, String pageText) {
        List<StubServer.Case> mine = new ArrayList<>();
        for (StubServer.Case c : s.cases.values()) {
            // Each case is inserted at the front, so the list runs in the reverse of s.cases'
            // iteration order.
            if (c.userId.equals(u.id)) mine.add(0, c);
        }
        // A non-numeric page, or "0", is read as page 1.
        int page = pageText.matches("\\d+") ? Math.max(1, Integer.parseInt(pageText)) : 1;
        JsonArray content = new JsonArray();
        // With 23 cases, page 3 takes indexes 20 to 22; page 4 would start at 30 and yields no
        // items.
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(mine.size(), page * PAGE_SIZE); i++) {
            StubServer.Case c = mine.get(i);
            content.add(obj("address", c.address, "alarmTime", time(c), "alarmType", c.alarmType, "caseId", c.id,
                    "creatorName", c.creatorName, "phone", u.phone));
        }
        // This is the ceiling of size/10 with a minimum of 1: 23 cases give (23+9)/10 = 3 pages,
        // and 0 cases give 1.
        return StubServer.ok(obj("content", content, "totalPages", Math.max(1, (mine.size() + PAGE_SIZE - 1) / PAGE_SIZE),
                "totalElements", mine.size()));
    }

    private String detail(StubServer.User u, String caseId) {
        StubServer.Case c = caseOf(u, caseId);
        if (c == null) return StubServer.fail("警情不存在");
        return StubServer.ok(obj("address", c.address, "alarmTime", time(c), "alarmType", c.alarmType, "caseId", c.id,
                "notice", c.notice, "state", c.state));
    }

    private String unfinished(StubServer.User u) {
        StubServer.Case open = null;
        for (StubServer.Case c : s.cases.values()) {
            // The last unfinished case in iteration order wins.
            if (c.userId.equals(u.id) && !c.finished) open = c;
        }
        return StubServer.ok(open == null ? null : obj("caseId", open.id, "notice", open.notice));
    }

    private static String time(StubServer.Case c) {
        // A new formatter is made on each call because SimpleDateFormat instances must not be
        // shared between threads.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(c.time));
    }

    // ---- from the message server

    /** A SEND on /app/USER/LOC. */
    void onLocation(String userId, JsonObject msg) {
        String event = Hub.str(msg, "event");
        // A missing or non-object body is read as an empty object.
        JsonObject body = msg.has("body") && msg.get("body").isJsonObject() ? msg.getAsJsonObject("body") : new JsonObject();
        if (event.equals("S_UPLOAD_USER_COORDINATE")) {
            StubServer.Case target = null;
            for (StubServer.Case c : s.cases.values()) {
                // The upload goes to the user's last unfinished case, else to their last case. For
                // cases A (finished), B (open) and C (finished), A is replaced by B and B is kept
                // over C.
                if (c.userId.equals(userId) && (target == null || !c.finished || target.finished)) target = c;
            }
            if (target != null) {
                // The body is copied, so stamping the time leaves the incoming message unchanged.
                JsonObject kept = body.deepCopy();
                kept.addProperty("time", StubServer.now());
                target.coordinates.add(kept);
            }
        } else if (event.equals("S_START_RECEIVE_COORDINATE")) {
            String caseId = Hub.str(body, "caseId");
            // Receivers are kept as "userId|caseId". Positions already known are replayed at once,
            // so a late receiver sees every responder.
            s.coordinateReceivers.add(userId + "|" + caseId);
            StubServer.Case c = s.cases.get(caseId);
            if (c != null) c.positions.forEach((from, position) -> pushPosition(userId, from, position));
        } else if (event.equals("S_STOP_RECEIVE_COORDINATE")) {
            s.coordinateReceivers.remove(userId + "|" + Hub.str(body, "caseId"));
        }
    }

    /** A responder's new position: kept, and pushed to those receiving the case's positions; returns how many. */
    int position(StubServer.Case c, String responderId, JsonObject position) {
        // Each responder has one kept position, and a newer one replaces it.
        c.positions.put(responderId, position);
        int n = 0;
        for (String key : s.coordinateReceivers) {
            // The case id is matched after the separator; the receiving user is the part before
            // the first '|'.
            if (key.endsWith("|" + c.id)) {
                pushPosition(key.substring(0, key.indexOf('|')), responderId, position);
                n++;
            }
        }
        return n;
    }

    private void pushPosition(String userId, String responderId, JsonObject position) {
        // Sent as if from the responder, with the position's address as the text.
        s.push(userId, "R_COORDINATE_CHANGE_NOTICE", position, responderId, "位置更新", Hub.str(position, "address"));
    }

    /** A frame sent to /topic/chat.message.<topicId>: chat messages are kept for the history. */
    void keepChat(String topicId, JsonObject msg) {
        String event = Hub.str(msg, "event");
        // Frames with no event, or a CHAT_MESSAGE event, are kept; all other events are ignored.
        if (!event.isEmpty() && !event.equals("CHAT_MESSAGE")) return;
        JsonObject body = msg.has("body") && msg.get("body").isJsonObject() ? msg.getAsJsonObject("body") : new JsonObject();
        // The sender falls back to the frame's from field, and the time falls back to now.
        s.chats.computeIfAbsent(topicId, k -> new ArrayList<>()).add(obj("name", Hub.str(body, "name"),
                "sender", body.has("sender") ? Hub.str(body, "sender") : Hub.str(msg, "from"), "msg", Hub.str(body, "text"),
                "time", body.has("time") ? Hub.str(body, "time") : StubServer.now()));
    }

    // ---- file service

    String upload(StubServer.Req r) throws IOException {
        StubServer.StoredFile f = new StubServer.StoredFile();
        String type = r.http.getContentType();
        if (type != null && type.startsWith("multipart/")) {
            Part chosen = null;
            try {
                for (Part part : r.http.getParts()) {
                    // The first part is taken unless it has no file name and a later part does;
                    // then the first named part is taken.
                    if (chosen == null || (chosen.getSubmittedFileName() == null && part.getSubmittedFileName() != null)) chosen = part;
                }
            } catch (ServletException e) {
                return StubServer.fail("上传失败：" + e.getMessage());
            }
            if (chosen == null) return StubServer.fail("没有文件");
            f.bytes = chosen.getInputStream().readAllBytes();
            f.type = chosen.getContentType();
            f.name = chosen.getSubmittedFileName();
        } else {
            // A plain body is stored whole under the request's content type, and no file name is
            // set.
            f.bytes = r.http.getInputStream().readAllBytes();
            f.type = type;
        }
        String id = "F" + s.nextId();
        s.files.put(id, f);
        // "files" carries the new id that download takes.
        return StubServer.ok(obj("files", id, "fileName", f.name, "fileSize", f.bytes.length));
    }

    void download(String id, HttpServletResponse resp) throws IOException {
        StubServer.StoredFile f;
        synchronized (s) {
            f = s.files.get(id);
        }
        if (f == null) {
            // An unknown id answers 404.
            resp.sendError(404);
            return;
        }
        resp.setContentType(f.type == null ? "application/octet-stream" : f.type);
        resp.setContentLength(f.bytes.length);
        resp.getOutputStream().write(f.bytes);
    }

    /** For the console: a JSON view of a case. */
    static JsonElement summary(StubServer.Case c) {
        // lastCoordinate is the newest uploaded coordinate, or null before any.
        return obj("caseId", c.id, "userId", c.userId, "creatorName", c.creatorName, "state", c.state, "centre", c.centre, "address", c.address,
                "operator", c.operator, "lastCoordinate", c.coordinates.isEmpty() ? null : c.coordinates.get(c.coordinates.size() - 1));
    }
}
