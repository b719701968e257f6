/*
 * A plain stand-in of the alarm centre's console: a small control surface through which a person
 * (or a test, through the same public methods) acts as the centre. HTTP on the server's port,
 * GET or POST, parameters in the query or a form; every answer is {code, error, obj, list}.
 * "user" is the app user's phone number or user id; optional parameters are in [].
 *
 *   /console/                      the cases: id, user, for whom, state, centre, operator, last coordinate
 *   /console/accept?caseId=[&operator=]
 *        accept a case: R_ALARM_RECEIVED_ALARM_NOTICE to the user, a centre participant joins
 *        and publishes in the case's room
 *   /console/say?caseId=&text=[&name=]
 *        say something in the case's chat (/topic/chat.message.<caseId>)
 *   /console/position?caseId=&lat=&lng=[&address=&name=&phone=]
 *        a responder's position: R_COORDINATE_CHANGE_NOTICE to whoever receives the case's
 *        positions (also sent when the app starts receiving); answers how many got it
 *   /console/hangup?caseId=[&tip=]    R_ALARM_CASE_HANGUP_NOTICE, the case ends, the centre leaves
 *   /console/timeout?caseId=[&tip=]   R_ALARM_CASE_TIMEOUT_NOTICE, the case ends, the centre leaves
 *   /console/videoCall?user=[&caseId=&operator=]
 *        call the user by video: VIDEO_CALL with a MediaInfoBean (a new case unless caseId),
 *        the centre waits in the room; answers the messageId the app acknowledges (ackPolice)
 *   /console/textCall?user=[&caseId=]  TEXT_CALL {caseId, roomId = caseId} (default: the user's newest case)
 *   /console/push?user=&event=[&body=<json object>&subject=&text=]
 *        any other push event by name, e.g. R_CANCEL, R_ACCEPT_TRANSFER_ALARM with
 *        body={"alarmCenterName":"..."}, R_ALARM_CASE_COMPLETE_NOTICE, R_START_UPLOAD_COORDINATE_NOTICE,
 *        R_STOP_UPLOAD_COORDINATE_NOTICE
 *   /console/join?room=&name=[&videoGroupId=&order=]   a centre participant publishes in any room
 *   /console/leave?room=&name=        it leaves (participantLeft to the others)
 * Example: curl 'http://127.0.0.1:PORT/console/accept?caseId=202612171003'
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.UUID;

import static stubserver.StubServer.obj;

public final class Console {

    private final StubServer s;

    Console(StubServer s) {
        this.s = s;
    }

    /** Answers one /console request. */
    String handle(StubServer.Req r) {
        try {
            String action = r.path.replaceFirst("^console/?", "");
            JsonObject answer = new JsonObject();
            switch (action) {
                case "": {
                    JsonArray list = new JsonArray();
                    s.cases.values().forEach(c -> list.add(Alarm.summary(c)));
                    return StubServer.envelope(0, "", null, list);
                }
                case "accept": accept(r.p("caseId"), r.p("operator")); break;
                case "say": say(r.p("caseId"), r.p("name"), r.p("text")); break;
                case "position":
                    answer.addProperty("delivered", position(r.p("caseId"), r.p("name"), r.p("phone"),
                            Double.parseDouble(r.p("lat")), Double.parseDouble(r.p("lng")), r.p("address")));
                    break;
                case "hangup": hangup(r.p("caseId"), r.p("tip")); break;
                case "timeout": timeout(r.p("caseId"), r.p("tip")); break;
                case "videoCall": answer.addProperty("messageId", videoCall(r.p("user"), r.p("caseId"), r.p("operator"))); break;
                case "textCall": answer.addProperty("messageId", textCall(r.p("user"), r.p("caseId"))); break;
                case "push": {
                    JsonObject body = r.json != null && r.json.has("body") && r.json.get("body").isJsonObject()
                            ? r.json.getAsJsonObject("body")
                            : r.p("body").isEmpty() ? new JsonObject() : JsonParser.parseString(r.p("body")).getAsJsonObject();
                    answer.addProperty("messageId", push(r.p("user"), r.p("event"), body, r.p("subject"), r.p("text")));
                    break;
                }
                case "join":
                    join(r.p("room"), r.p("name"), obj("publisher", r.p("name"), "videoGroupId", r.p("videoGroupId"),
                            "order", r.p("order").isEmpty() ? 1 : Integer.parseInt(r.p("order"))));
                    break;
                case "leave": leave(r.p("room"), r.p("name")); break;
                default: return null;
            }
            return StubServer.ok(answer);
        } catch (RuntimeException e) {
            return StubServer.fail(String.valueOf(e.getMessage()));
        }
    }

    private StubServer.Case openCase(String caseId) {
        StubServer.Case c = s.cases.get(caseId);
        if (c == null) throw new IllegalArgumentException("no case " + caseId);
        if (c.finished) throw new IllegalArgumentException("case " + caseId + " has ended: " + c.state);
        return c;
    }

    private StubServer.User user(String user) {
        StubServer.User u = s.findUser(user);
        if (u == null) throw new IllegalArgumentException("no user " + user);
        return u;
    }

    /** The centre's operator of a case: a responder and a participant publishing in its room. */
    private void operate(StubServer.Case c, String operator) {
        c.operator = "C" + s.nextId();
        String name = operator == null || operator.isEmpty() ? "接警员" : operator;
        c.responders.put(c.operator, obj("userID", c.operator, "username", name, "telephone", "", "policeStation", c.centre, "faceIcon", ""));
        s.media.joinCentre(c.id, c.operator, obj("publisher", name, "unitName", c.centre, "order", 1));
    }

    public void accept(String caseId, String operator) {
        synchronized (s) {
            StubServer.Case c = openCase(caseId);
            if (c.operator != null) throw new IllegalArgumentException("case " + caseId + " is already accepted");
            Alarm.setState(c, "已接警", c.centre + "已接警，正在处理");
            operate(c, operator);
            s.push(c.userId, "R_ALARM_RECEIVED_ALARM_NOTICE", obj("caseId", c.id, "tip", c.centre + "已接警"), c.operator, "警情已受理", c.centre + "已接警");
        }
    }

    public void say(String caseId, String name, String text) {
        synchronized (s) {
            StubServer.Case c = openCase(caseId);
            String from = c.operator == null ? "centre" : c.operator;
            JsonObject body = obj("sender", from, "text", text, "name", name == null || name.isEmpty() ? c.centre : name, "time", StubServer.now());
            JsonObject msg = obj("id", UUID.randomUUID().toString(), "from", from, "event", "CHAT_MESSAGE", "caseId", c.id, "body", body);
            s.alarm.keepChat(c.id, msg);
            s.stomp.toTopic("/topic/chat.message." + c.id, StubServer.GSON.toJson(msg));
        }
    }

    /** Returns to how many receivers the position went. */
    public int position(String caseId, String name, String phone, double lat, double lng, String address) {
        synchronized (s) {
            StubServer.Case c = openCase(caseId);
            String username = name == null || name.isEmpty() ? "救援人员" : name;
            String id = null;
            for (JsonObject r : c.responders.values()) {
                if (r.get("username").getAsString().equals(username)) id = r.get("userID").getAsString();
            }
            if (id == null) {
                id = "R" + s.nextId();
                c.responders.put(id, obj("userID", id, "username", username, "telephone", phone == null ? "" : phone,
                        "policeStation", c.centre, "faceIcon", ""));
            }
            return s.alarm.position(c, id, obj("lat", String.valueOf(lat), "lng", String.valueOf(lng),
                    "address", address == null ? "" : address, "userId", id, "txId", c.id));
        }
    }

    public void hangup(String caseId, String tip) {
        end(caseId, "R_ALARM_CASE_HANGUP_NOTICE", "已结束", tip, "接警员已挂断");
    }

    public void timeout(String caseId, String tip) {
        end(caseId, "R_ALARM_CASE_TIMEOUT_NOTICE", "已超时", tip, "接警员忙，请稍后再拨");
    }

    private void end(String caseId, String event, String state, String tip, String defaultTip) {
        synchronized (s) {
            StubServer.Case c = openCase(caseId);
            String text = tip == null || tip.isEmpty() ? defaultTip : tip;
            s.push(c.userId, event, obj("caseId", c.id, "tip", text), c.operator == null ? "centre" : c.operator, c.centre, text);
            s.alarm.finish(c, state);
        }
    }

    /** Returns the message id the app answers with ackPolice. */
    public String videoCall(String user, String caseId, String operator) {
        synchronized (s) {
            StubServer.User u = user(user);
            StubServer.Case c;
            if (caseId == null || caseId.isEmpty()) {
                c = s.alarm.newCase(u, "中心视频呼叫", u.adCode, u.city);
                c.address = u.province + u.city + u.district;
                s.media.openRoom(c.id, c.pin);
            } else {
                c = openCase(caseId);
                if (c.operator != null) s.media.leave(c.id, c.operator);
            }
            Alarm.setState(c, "呼叫中", c.centre + "正在呼叫您");
            operate(c, operator);
            JsonObject info = s.alarm.mediaInfo(c, 0);
            JsonArray list = new JsonArray();
            list.add(Alarm.hint(c));
            info.add("list", list);
            String messageId = s.push(u.id, "VIDEO_CALL", info, c.operator, "视频来电", c.centre + "邀请您视频通话");
            s.calls.put(messageId, obj("userId", u.id, "caseId", c.id));
            return messageId;
        }
    }

    public String textCall(String user, String caseId) {
        synchronized (s) {
            StubServer.User u = user(user);
            String id = caseId == null || caseId.isEmpty() ? s.lastCaseId(u.id) : caseId;
            StubServer.Case c = s.cases.get(String.valueOf(id));
            if (c == null || !c.userId.equals(u.id)) throw new IllegalArgumentException("no case " + id + " of user " + user);
            return s.push(u.id, "TEXT_CALL", obj("caseId", c.id, "roomId", c.id), c.operator == null ? "centre" : c.operator, "文字沟通", c.centre + "请求与您文字沟通");
        }
    }

    public String push(String user, String event, JsonObject body, String subject, String text) {
        synchronized (s) {
            if (event == null || event.isEmpty()) throw new IllegalArgumentException("no event");
            return s.push(user(user).id, event, body == null ? new JsonObject() : body, "centre",
                    subject == null ? "" : subject, text == null ? "" : text);
        }
    }

    /** A centre participant joins any room and publishes (extraInfo as the rooms read it). */
    public void join(String room, String name, JsonObject extraInfo) {
        synchronized (s) {
            if (room == null || room.isEmpty() || name == null || name.isEmpty()) throw new IllegalArgumentException("room and name needed");
            s.media.joinCentre(room, name, extraInfo == null ? new JsonObject() : extraInfo);
        }
    }

    public void leave(String room, String name) {
        synchronized (s) {
            s.media.leave(room, name);
        }
    }
}
