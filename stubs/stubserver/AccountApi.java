// Stand-in for the app's API server: account, session, captcha/SMS codes, start-up config, home,
// system messages and to-dos (stubserver area A/B). SMS codes are written to the server log.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static stubserver.Store.o;
import static stubserver.Store.str;

/**
 * 账号与会话：注册建机构和首个员工，登录校验手机号与 md5 密码并开会话；验证码写入服务端日志。
 */
class AccountApi {

    static final long CODE_TTL = 10 * 60 * 1000L;

    static void register(StubServer s) {
        Store st = s.st;
        s.on("/saas/statistic/report", StubServer::report);
        s.on("/public/login", r -> {
            JsonObject u = st.find("users", "phone", r.s("em"));
            if (u == null || str(u, "password").isEmpty() || !str(u, "password").equalsIgnoreCase(r.s("pw"))) {
                throw r.fail("手机号或密码错误");
            }
            if ("2".equals(str(u, "status")) || "3".equals(str(u, "status"))) {
                throw r.fail("账号已冻结或已离职");
            }
            u.addProperty("login_nums", Store.ni(u, "login_nums") + 1);
            if (!r.s("pushid").isEmpty()) {
                u.addProperty("pushid", r.s("pushid"));
            }
            return loginEntity(st, u, r.srv.openSession(u));
        });
        s.on("/public/logout", r -> {
            r.srv.sessions.remove(r.token);
            return null;
        });
        s.on("/index/getvcode", r -> {
            String text = String.valueOf(1000 + Store.RND.nextInt(9000));
            r.kzvp = Store.hex(8);
            st.add("captchas", o("id", r.kzvp, "text", text));
            StubServer.LOG.info("captcha " + r.kzvp + " = " + text);
            return o("image", captcha(text, Math.max(r.i("w", 62), 40), Math.max(r.i("h", 26), 20)));
        });
        s.on("/public/code", r -> {
            String tel = r.s("tel");
            if (!tel.matches("1\\d{10}")) {
                throw r.fail("请输入正确的手机号");
            }
            JsonObject cap = st.get("captchas", r.kzvp);
            if (!r.s("co").isEmpty() && (cap == null || !str(cap, "text").equalsIgnoreCase(r.s("co")))) {
                throw r.fail("图片验证码错误");
            }
            JsonObject u = st.find("users", "phone", tel);
            boolean hasPwd = u != null && !str(u, "password").isEmpty();
            if ("repwd".equals(r.s("tp")) && !hasPwd) {
                throw r.fail("该手机号未注册");
            }
            if (!"repwd".equals(r.s("tp")) && hasPwd) {
                throw new StubServer.Fail(StubServer.REGISTERED, "该手机号已注册");
            }
            String code = String.format("%04d", Store.RND.nextInt(10000));
            st.remove("smscodes", tel);
            st.add("smscodes", o("id", tel, "code", code, "tp", r.s("tp"), "time", System.currentTimeMillis()));
            StubServer.LOG.info("SMS to " + tel + ": 验证码 " + code);
            return null;
        });
        s.on("/public/checkcodes", r -> {
            checkCode(st, r, false);
            return null;
        });
        s.on("/public/register", r -> {
            String tel = r.s("tel");
            checkCode(st, r, true);
            if (st.find("users", "phone", tel) != null) {
                throw new StubServer.Fail(StubServer.REGISTERED, "该手机号已注册");
            }
            if (r.s("pw").length() < 6) {
                throw r.fail("密码至少6位");
            }
            JsonObject ag = st.add("agencies", o("settled", false, "type", "0", "audit_status", 0,
                    "admin_mobile", tel, "ctime", Store.now(), "task", 0));
            ag.addProperty("sid", str(ag, "id"));
            ag.add("services", st.refArr("services").deepCopy());
            JsonObject u = st.add("users", o("sid", str(ag, "id"), "phone", tel, "password", Store.md5(r.s("pw")),
                    "name", tel, "type", 1, "status", 1, "is_teacher", "0", "worktype", "0", "isnew", 0,
                    "addtime", Store.now(), "pushid", r.s("pushid")));
            StubServer.LOG.info("registered " + tel + " agency " + str(ag, "id"));
            return o("id", str(u, "id"), "cookie", r.srv.openSession(u));
        });
        s.on("/public/repwd", r -> {
            checkCode(st, r, false);
            if (r.s("pwd").length() < 6 || !r.s("pwd").equals(r.s("repwd"))) {
                throw r.fail("两次输入的密码不一致或少于6位");
            }
            JsonObject u = st.find("users", "phone", r.s("tel"));
            if (u == null) {
                throw r.fail("该手机号未注册");
            }
            checkCode(st, r, true);
            u.addProperty("password", Store.md5(r.s("pwd")));
            return null;
        });
        s.on("/invite/appActivetion", r -> {
            checkCode(st, r, false);
            JsonObject u = st.find("users", "phone", r.s("tel"));
            if (u == null) {
                throw r.fail("没有找到该手机号的邀请");
            }
            if (!str(u, "password").isEmpty()) {
                return o("id", str(u, "id"), "cookie", "", "hasAccount", true);
            }
            if (r.s("pw").length() < 6 || !r.s("pw").equals(r.s("repwd"))) {
                throw r.fail("两次输入的密码不一致或少于6位");
            }
            checkCode(st, r, true);
            u.addProperty("password", Store.md5(r.s("pw")));
            return o("id", str(u, "id"), "cookie", r.srv.openSession(u), "hasAccount", false);
        });
        s.on("/school/change/appeditpwd", r -> {
            if (!Store.md5(r.s("old_pw")).equals(str(r.user, "password"))) {
                throw r.fail("原密码错误");
            }
            if (r.s("pw").length() < 6) {
                throw r.fail("新密码至少6位");
            }
            r.user.addProperty("password", Store.md5(r.s("pw")));
            return null;
        });
        s.on("/public/appguide", r -> {
            // 每页的图是替身发的一张占位图（iconImg），App 用图片加载器取来显示
            JsonObject guide = st.ref.get("appguide").getAsJsonObject().deepCopy();
            int page = 0;
            for (JsonElement e : guide.getAsJsonArray("list")) {
                e.getAsJsonObject().addProperty("iconImg", r.srv.base() + "/guide/" + ++page + ".png");
            }
            return guide;
        });
        s.on("/public/appupgrade", r -> {
            JsonObject up = st.ref.get("upgrade").getAsJsonObject();
            boolean newer = r.i("version_code", 0) < Store.ni(up, "version_code");
            return o("update_upgrade", o("is_update", newer ? 1 : 0, "download", str(up, "download"),
                    "title", str(up, "title"), "desp", str(up, "desp"), "size", str(up, "size"),
                    "time", str(up, "time")), "coerce_upgrade", newer && r.i("version_code", 0)
                    < Store.ni(up, "min_code") ? 1 : 0);
        });
        s.on("/app/public/GetPriList", r -> {
            JsonArray keys = new JsonArray();
            List<String> prids = new ArrayList<>();
            for (String rid : Store.ids(str(r.user, "rids"))) {
                prids.addAll(Store.ids(str(st.get("roles", rid), "prids")));
            }
            for (JsonElement e : st.refArr("privileges")) {
                JsonObject p = e.getAsJsonObject();
                if (!str(p, "key").isEmpty() && ("1".equals(str(r.user, "type")) || prids.contains(str(p, "id")))) {
                    keys.add(str(p, "key"));
                }
            }
            return keys;
        });
        s.on("/school/schoolservice/index", r -> agency(st, r.sid()).get("services"));
        s.on("/home/appindex", r -> home(st, r));
        s.on("/app/userindex/userinfo", r -> userInfo(st, r.user, r.srv));
        s.on("/app/userindex/myqrcode", r -> o("course_qrcode", r.srv.qrUrl("course", r.sid(), r.uid()),
                "sign_qrcode", r.srv.qrUrl("sign", r.sid(), r.uid())));
        // 系统消息
        s.on("/sys/messageapp/list", r -> {
            List<JsonObject> l = st.where("messages", m -> r.sid().equals(str(m, "sid"))
                    && (r.s("type").isEmpty() || r.s("type").equals(str(m, "tab"))));
            l.sort((a, b) -> str(b, "time").compareTo(str(a, "time")));
            JsonObject pg = Store.page(l, r, "list");
            Map<String, JsonObject> groups = new LinkedHashMap<>();
            for (JsonElement e : pg.getAsJsonArray("list")) {
                JsonObject m = e.getAsJsonObject();
                String ym = str(m, "time").substring(0, 7);
                JsonObject g = groups.computeIfAbsent(ym, k -> o("year", Integer.parseInt(k.substring(0, 4)),
                        "month", Integer.parseInt(k.substring(5, 7)), "list", new JsonArray()));
                g.getAsJsonArray("list").add(o("year", g.get("year"), "month", g.get("month"), "status",
                        m.get("status"), "type", m.get("type"), "msg_id", str(m, "id"), "sid", r.sid(),
                        "title", str(m, "title"), "time", str(m, "time")));
            }
            pg.add("list", Store.arr(new ArrayList<>(groups.values())));
            return pg;
        });
        s.on("/sys/messageapp/info", r -> {
            JsonObject m = r.mine("messages", "msgid", "消息");
            m.addProperty("status", 100);
            return o("msg_id", str(m, "id"), "id", str(m, "id"), "title", str(m, "title"), "content",
                    str(m, "content"), "time", str(m, "time"), "type", m.get("type"));
        });
        s.on("/sys/messageapp/read", r -> {
            r.mine("messages", "msgid", "消息").addProperty("status", 100);
            return null;
        });
        s.on("/sys/messageapp/rm", r -> {
            st.remove("messages", r.mine("messages", "msgid", "消息").get("id").getAsString());
            return null;
        });
        s.on("/sys/messageapp/unreadnum", r -> o("num", st.where("messages", m -> r.sid().equals(str(m, "sid"))
                && Store.num(m, "status") == 0).size()));
        s.on("/app/todo/list", r -> Store.page(st.of("todos", r.sid()), r, "list"));
        s.on("/app/todo/info", r -> r.mine("todos", "id", "待办"));
    }

    /** 校验短信验证码；consume 时用后作废 */
    static void checkCode(Store st, StubServer.Req r, boolean consume) throws StubServer.Fail {
        JsonObject c = st.get("smscodes", r.s("tel"));
        if (c == null || !str(c, "code").equals(r.s("co"))
                || System.currentTimeMillis() - (long) Store.num(c, "time") > CODE_TTL) {
            throw r.fail("短信验证码错误或已过期");
        }
        if (consume) {
            st.remove("smscodes", r.s("tel"));
        }
    }

    static JsonObject agency(Store st, String sid) {
        JsonObject a = st.get("agencies", sid);
        return a == null ? new JsonObject() : a;
    }

    static boolean audition(Store st, String sid) {
        JsonElement sv = agency(st, sid).get("services");
        if (sv != null && sv.isJsonArray()) {
            for (JsonElement e : sv.getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                if (Store.num(o, "service_type") == 2 && Store.num(o, "school_service_status") == 3) {
                    return true;
                }
            }
        }
        return false;
    }

    /** 用户记录（去掉密码）加上所属机构的名称、简称、logo、电话 */
    static JsonObject withSchool(Store st, JsonObject u) {
        JsonObject ag = agency(st, str(u, "sid")), e = Store.copy(u);
        e.remove("password");
        e.addProperty("smallpic", str(u, "pic"));
        e.addProperty("kzsid", str(u, "sid"));
        e.addProperty("school_name", str(ag, "name"));
        e.addProperty("school_short_name", str(ag, "sb_short_name"));
        e.addProperty("school_logo", str(ag, "logo"));
        e.addProperty("school_phone", str(ag, "inquiry_mobile"));
        return e;
    }

    static JsonObject loginEntity(Store st, JsonObject u, String cookie) {
        JsonObject ag = agency(st, str(u, "sid")), e = withSchool(st, u);
        boolean settled = ag.has("settled") && ag.get("settled").getAsBoolean();
        e.addProperty("sid", settled ? str(u, "sid") : "");
        e.addProperty("cookie", cookie);
        e.add("services", new JsonObject());
        e.add("service", o("show_kzw_tab", settled, "audition", audition(st, str(u, "sid"))));
        return e;
    }

    static JsonObject userInfo(Store st, JsonObject u, StubServer srv) {
        JsonObject busi = st.get("busis", str(u, "busi_id")), sell = null, e = withSchool(st, u);
        for (JsonObject g : st.of("sells", str(u, "sid"))) {
            if (Store.ids(str(g, "sell_uids")).contains(str(u, "id")) || str(u, "id").equals(str(g, "sell_admin_uid"))) {
                sell = g;
            }
        }
        boolean admin = !st.where("busis", b -> str(u, "id").equals(str(b, "busi_admin_uid"))).isEmpty();
        e.addProperty("busi_name", str(busi, "busi_name"));
        e.addProperty("sell_id", sell == null ? "0" : str(sell, "id"));
        e.addProperty("is_busilist", admin ? "1" : "0");
        e.addProperty("qrcode", srv.qrUrl("course", str(u, "sid"), str(u, "id")));
        e.addProperty("trial_qrcode", srv.qrUrl("trial", str(u, "sid"), str(u, "id")));
        e.addProperty("is_menu_dist", sell == null ? 0 : 1);
        e.add("service", o("saas", 1, "enroll", 1, "trial", audition(st, str(u, "sid")) ? 1 : 0));
        for (JsonElement m : st.refArr("bizmanagers")) { // 渠道电话: the agency's business manager (channel_uid)
            if (str(agency(st, str(u, "sid")), "channel_uid").equals(str(m.getAsJsonObject(), "id"))) {
                e.addProperty("channel_phone", str(m.getAsJsonObject(), "authmobile"));
            }
        }
        return e;
    }

    static JsonObject home(Store st, StubServer.Req r) {
        String sid = r.sid();
        int orders = st.where("orders", x -> sid.equals(str(x, "sid")) && (Store.num(x, "status") == 0
                || Store.num(x, "status") == 20 || Store.num(x, "status") == 30)).size();
        int signs = st.where("coursesigns", x -> sid.equals(str(x, "sid")) && !"1".equals(str(x, "sign_type"))).size();
        int stuInt = st.where("students", x -> sid.equals(str(x, "sid")) && Store.num(x, "type") == 0
                && str(x, "follow_time").isEmpty()).size();
        List<JsonObject> toConfirm = st.where("bookings", x -> sid.equals(str(x, "sid"))
                && "toconfirm".equals(str(x, "confirm")));
        JsonArray books = new JsonArray();
        for (JsonObject b : st.of("bookings", sid)) {
            if (Store.num(b, "called") == 0) {
                books.add(o("name", str(b, "name"), "sex", str(b, "sex"), "headimgurl", str(b, "headimgurl"),
                        "dur_time", str(b, "intention_trial_time"), "submit_time", str(b, "submit_time"),
                        "id", str(b, "id")));
            }
        }
        JsonArray todo = new JsonArray();
        for (JsonObject t : st.of("todos", sid)) {
            todo.add(t);
        }
        JsonObject ag = agency(st, sid);
        return o("isCompact", st.contracts.contains(sid), "type", Store.ni(ag, "type"), "waitCount", o("orders", orders,
                "stu_sign", signs, "stu_int", stuInt, "reservation_num", toConfirm.size()), "todo", o("list", todo),
                "todo_books", books, "serverStatus", 0, "un_book_nums", books.size(), "financeService", 0,
                "taskStatus", Store.num(ag, "task") >= 1 ? 3 : 0);
    }

    // ---- 图片验证码：3x5 点阵数字画成 PNG ----
    static final int[] DIGITS = {0x7B6F, 0x2492, 0x73E7, 0x73CF, 0x5BC9, 0x79CF, 0x79EF, 0x7249, 0x7BEF, 0x7BCF};

    static String captcha(String text, int w, int h) throws StubServer.Fail {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                img.setRGB(x, y, (x * 7 + y * 13) % 23 == 0 ? 0xBBBBBB : 0xFFFFFF);
            }
        }
        int scale = Math.max(1, Math.min(h / 6, w / (text.length() * 4 + 1)));
        for (int i = 0; i < text.length(); i++) {
            int bits = DIGITS[text.charAt(i) - '0'];
            for (int cy = 0; cy < 5; cy++) {
                for (int cx = 0; cx < 3; cx++) {
                    if ((bits >> (14 - cy * 3 - cx) & 1) == 0) {
                        continue;
                    }
                    for (int dy = 0; dy < scale; dy++) {
                        for (int dx = 0; dx < scale; dx++) {
                            int x = scale + i * 4 * scale + cx * scale + dx, y = (h - 5 * scale) / 2 + cy * scale + dy;
                            if (x < w && y < h && y >= 0) {
                                img.setRGB(x, y, 0x2255AA);
                            }
                        }
                    }
                }
            }
        }
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", bo);
        } catch (IOException e) {
            throw new StubServer.Fail("验证码生成失败");
        }
        return Base64.getEncoder().encodeToString(bo.toByteArray());
    }
}
