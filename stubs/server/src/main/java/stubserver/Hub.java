/*
 * The working replacement of the hub REST server (the app's net/HubApi.kt): accounts (check-phone,
 * picture captcha, SMS code printed on stdout, register, login, password reset, logout), area
 * trees from the areas.json data file, the home menu whose url points back at this server,
 * emergency contacts and health documents per user (age from the ID card number), the version check.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

import static stubserver.StubServer.obj;

final class Hub {

    private static final String CAPTCHA_CHARS = "23456789ABCDEFGHJKLMNPQRSTUVWXYZ";
    private final StubServer s;
    private final SecureRandom random = new SecureRandom();

    Hub(StubServer s) {
        this.s = s;
    }

    /** Answers one hub request (path below /hub/), or null for an unknown path. */
    String handle(StubServer.Req r) throws IOException {
        switch (r.path) {
            case "api/reg/kaptcha": return captcha();
            case "api/reg/checkuser": return checkPhone(r.p("phone"));
            case "api/reg/authCode": return smsCode(r.p("kaptchaKey"), r.p("kaptchaValue"), r.p("phone"));
            case "api/reg/addbyphone": return register(r);
            case "api/login": return login(r.p("userName"), r.p("password"));
            case "api/reg/changepassword": return resetPassword(r.p("phone"), r.p("newPassword"), r.p("verificationCode"));
            case "api/areaCode/listTree/simple": return simpleTree();
            case "api/version/android": return StubServer.ok(null);      // no newer version
            default:
        }
        StubServer.User u = s.userOfToken(r.token());
        if (u == null) return StubServer.expired();
        String p = r.path;
        if (p.equals("api/reg/logout")) {
            s.tokens.remove(r.token());
            return StubServer.ok(null);
        }
        if (p.equals("api/menu/search")) return menu(r.p("areaCode"));
        if (p.equals("api/areaCode/listTree")) return fullTree();
        if (p.equals("modular/emergencyContact/list")) return StubServer.okList(u.contacts);
        if (p.equals("modular/emergencyContact/create")) return saveContact(u, r.json, false);
        if (p.equals("modular/emergencyContact/update")) return saveContact(u, r.json, true);
        if (p.startsWith("modular/emergencyContact/delete/")) return delete(u.contacts, p.substring(p.lastIndexOf('/') + 1));
        if (p.equals("modular/healthFile/getList")) return StubServer.okList(u.docs);
        if (p.equals("modular/healthFile/create")) return saveDoc(u, r.json, false);
        if (p.equals("modular/healthFile/update")) return saveDoc(u, r.json, true);
        if (p.startsWith("modular/healthFile/detail/")) {
            JsonObject doc = byId(u.docs, p.substring(p.lastIndexOf('/') + 1));
            return doc == null ? StubServer.fail("健康档案不存在") : StubServer.ok(doc);
        }
        if (p.startsWith("modular/healthFile/delete/")) return delete(u.docs, p.substring(p.lastIndexOf('/') + 1));
        return null;
    }

    // ---- accounts

    private String captcha() throws IOException {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) code.append(CAPTCHA_CHARS.charAt(random.nextInt(CAPTCHA_CHARS.length())));
        BufferedImage img = new BufferedImage(120, 44, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(236, 242, 250));
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.setStroke(new BasicStroke(1.5f));
        for (int i = 0; i < 5; i++) {
            g.setColor(new Color(random.nextInt(160), random.nextInt(160), random.nextInt(160)));
            g.drawLine(random.nextInt(120), random.nextInt(44), random.nextInt(120), random.nextInt(44));
        }
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 28));
        for (int i = 0; i < code.length(); i++) {
            g.setColor(new Color(random.nextInt(120), random.nextInt(120), random.nextInt(120)));
            g.drawString(String.valueOf(code.charAt(i)), 10 + i * 27, 32 + random.nextInt(6) - 3);
        }
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        String key = UUID.randomUUID().toString();
        s.captchas.put(key, code.toString());
        s.lastCaptcha = code.toString();
        return StubServer.ok(obj("key", key, "picB64", Base64.getEncoder().encodeToString(png.toByteArray())));
    }

    private String checkPhone(String phone) {
        if (s.findUser(phone) != null) return StubServer.envelope(1011, "该手机号已注册", null, null);
        return phone.matches("1\\d{10}") ? StubServer.ok(null) : StubServer.fail("请输入正确的手机号");
    }

    private String smsCode(String key, String value, String phone) {
        String expected = s.captchas.remove(key);
        if (expected == null || !expected.equalsIgnoreCase(value.trim())) return StubServer.fail("图形验证码错误");
        if (!phone.matches("1\\d{10}")) return StubServer.fail("请输入正确的手机号");
        String code = String.format("%06d", random.nextInt(1000000));
        s.smsCodes.put(phone, code);
        System.out.println("SMS code for " + phone + ": " + code);
        return StubServer.ok(null);
    }

    private boolean takeSmsCode(String phone, String code) {
        if (code.isEmpty() || !code.equals(s.smsCodes.get(phone))) return false;
        s.smsCodes.remove(phone);
        return true;
    }

    private String register(StubServer.Req r) {
        String phone = r.p("phone");
        if (s.findUser(phone) != null) return StubServer.envelope(1011, "该手机号已注册", null, null);
        if (!phone.matches("1\\d{10}")) return StubServer.fail("请输入正确的手机号");
        if (r.p("password").length() < 6) return StubServer.fail("密码不能少于6位");
        if (!takeSmsCode(phone, r.p("verificationCode"))) return StubServer.fail("短信验证码错误");
        StubServer.User u = new StubServer.User();
        u.id = s.nextId();
        u.phone = phone;
        u.password = r.p("password");
        u.name = "用户" + phone.substring(7);
        u.province = r.p("province");
        u.city = r.p("city");
        u.district = r.p("district");
        u.adCode = r.p("destinationCode");
        s.users.put(u.id, u);
        return StubServer.ok(loginBean(u, newToken(u)));
    }

    private String login(String userName, String password) {
        StubServer.User u = s.findUser(userName);
        if (u == null || !u.password.equals(password)) return StubServer.fail("用户名或密码错误");
        return StubServer.ok(loginBean(u, newToken(u)));
    }

    private String resetPassword(String phone, String newPassword, String code) {
        StubServer.User u = s.findUser(phone);
        if (u == null) return StubServer.fail("该手机号未注册");
        if (newPassword.length() < 6) return StubServer.fail("密码不能少于6位");
        if (!takeSmsCode(phone, code)) return StubServer.fail("短信验证码错误");
        u.password = newPassword;
        s.tokens.values().removeIf(u.id::equals);
        return StubServer.ok(null);
    }

    private String newToken(StubServer.User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        s.tokens.put(token, u.id);
        return token;
    }

    private static JsonObject loginBean(StubServer.User u, String token) {
        return obj("token", token, "userId", u.id, "userName", u.phone, "name", u.name, "phone", u.phone,
                "province", u.province, "city", u.city, "district", u.district, "areaCode", u.adCode);
    }

    // ---- areas and home menu

    private String simpleTree() {
        JsonArray list = new JsonArray();
        list.add(simple(s.areas));
        return StubServer.envelope(0, "", null, list);
    }

    private static JsonObject simple(JsonObject node) {
        JsonObject o = obj("id", node.get("adcode"), "name", node.get("name"));
        if (node.has("children")) {
            JsonArray children = new JsonArray();
            for (JsonElement e : node.getAsJsonArray("children")) children.add(simple(e.getAsJsonObject()));
            o.add("cityList", children);
        }
        return o;
    }

    private String fullTree() {
        JsonArray list = new JsonArray();
        list.add(full(s.areas, ""));
        return StubServer.envelope(0, "", null, list);
    }

    private static JsonObject full(JsonObject node, String citycode) {
        String code = node.has("citycode") ? node.get("citycode").getAsString() : citycode;
        JsonObject o = obj("name", node.get("name"), "adcode", node.get("adcode"), "citycode", code,
                "leaf", node.has("children") ? "0" : "1");
        if (node.has("initial")) o.add("initial", node.get("initial"));
        if (node.has("children")) {
            JsonArray children = new JsonArray();
            for (JsonElement e : node.getAsJsonArray("children")) children.add(full(e.getAsJsonObject(), code));
            o.add("children", children);
        }
        return o;
    }

    private String menu(String areaCode) {
        if (s.areaPath(areaCode) == null) return StubServer.fail("当前地区暂未开通服务");
        return StubServer.ok(obj("url", s.alarmUrl(), "pushServer", s.alarmUrl(), "imServerHost", s.stompUrl(),
                "imServerUser", "", "services", new JsonArray()));
    }

    // ---- contacts and health documents

    private String saveContact(StubServer.User u, JsonObject body, boolean update) {
        if (body == null) return StubServer.fail("参数错误");
        JsonObject c = update ? byId(u.contacts, str(body, "id")) : obj("id", s.nextId(), "createTime", System.currentTimeMillis(), "userId", u.id);
        if (c == null) return StubServer.fail("联系人不存在");
        if (!update) u.contacts.add(c);
        c.addProperty("name", str(body, "name"));
        c.addProperty("contactNumber", str(body, "contactNumber"));
        c.addProperty("relation", str(body, "relation"));
        return StubServer.ok(c);
    }

    private String saveDoc(StubServer.User u, JsonObject body, boolean update) {
        if (body == null) return StubServer.fail("参数错误");
        JsonObject d = update ? byId(u.docs, str(body, "id")) : obj("id", s.nextId(), "createTime", System.currentTimeMillis());
        if (d == null) return StubServer.fail("健康档案不存在");
        if (!update) u.docs.add(d);
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            if (!e.getKey().equals("id") && !e.getKey().equals("createTime")) d.add(e.getKey(), e.getValue());
        }
        d.addProperty("age", age(str(d, "idCard")));
        return StubServer.ok(d);
    }

    /** Whole years since the birth date in an 18-digit ID card number (digits 7-14, yyyyMMdd); 0 without one. */
    static int age(String idCard) {
        if (!idCard.matches("\\d{17}[\\dXx]")) return 0;
        try {
            return Period.between(LocalDate.parse(idCard.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE), LocalDate.now()).getYears();
        } catch (DateTimeParseException e) {
            return 0;
        }
    }

    private static String delete(List<JsonObject> items, String id) {
        JsonObject item = byId(items, id);
        if (item == null) return StubServer.fail("记录不存在");
        items.remove(item);
        return StubServer.ok(null);
    }

    static JsonObject byId(List<JsonObject> items, String id) {
        for (JsonObject o : items) {
            if (o.get("id").getAsString().equals(id)) return o;
        }
        return null;
    }

    static String str(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).isJsonPrimitive() ? o.get(key).getAsString() : "";
    }
}
