// Stand-in for the app's API server: marketing events and QR codes, market groups, business circles and
// the promotion figures computed from promotion records (areas G and H).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static stubserver.Store.num;
import static stubserver.Store.o;
import static stubserver.Store.str;

/**
 * 地推活动 events / 二维码 qrcodes / 报名 applies；销售部门 sells；商圈 busis；推广记录 promos（种子数据）。
 */
class MarketApi {

    static void register(StubServer s) {
        Store st = s.st;
        s.on("/app/ditui/list", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject e : st.of("events", r.sid())) {
                List<JsonObject> codes = st.where("qrcodes", q -> str(e, "id").equals(str(q, "dtid")));
                int scans = 0;
                for (JsonObject q : codes) {
                    scans += Store.ni(q, "scans");
                }
                JsonObject x = Store.copy(e);
                x.addProperty("qrcode_total", String.valueOf(codes.size()));
                x.addProperty("scancode_total", String.valueOf(scans));
                x.addProperty("apply_total", st.where("applies", a -> str(e, "id").equals(str(a, "dtid"))).size());
                l.add(x);
            }
            l.sort((a, b) -> str(b, "ctime").compareTo(str(a, "ctime")));
            return Store.page(l, r, "list");
        });
        s.on("/app/ditui/dituiadd", r -> {
            if (r.s("title").isEmpty()) {
                throw r.fail("请填写活动名称");
            }
            return st.add("events", o("sid", r.sid(), "ss_uid", r.uid(), "uname", str(r.user, "name"), "title",
                    r.s("title"), "linkurl", r.s("linkurl"), "sex", r.s("sex"), "birthday", r.s("birthday"),
                    "message", r.s("message"), "ctime", Store.now()));
        });
        s.on("/app/ditui/dituidel", r -> {
            JsonObject e = r.mine("events", "id", "活动");
            st.remove("events", str(e, "id"));
            st.list("qrcodes").removeIf(q -> str(e, "id").equals(str(q, "dtid")));
            return null;
        });
        s.on("/app/ditui/selectemployee", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject u : staff(st, r)) {
                l.add(o("id", str(u, "id"), "logo", r.srv.fileUrl(str(u, "pic")), "name", str(u, "name"),
                        "phone", str(u, "phone")));
            }
            return Store.page(l, r, "list");
        });
        s.on("/app/ditui/selectlinkpage", r -> {
            JsonObject ag = AccountApi.agency(st, r.sid());
            String h5 = r.srv.base() + "/h5/" + r.sid();
            JsonArray acts = new JsonArray();
            for (JsonObject a : st.of("activities", r.sid())) {
                acts.add(o("id", str(a, "id"), "act_name", str(a, "act_name"), "act_stime", str(a, "act_stime"),
                        "act_etime", str(a, "act_etime"), "linkurl", h5 + "/activity/" + str(a, "id")));
            }
            return o("linkurl", h5, "course", o("logo", str(ag, "logo"), "linkurl", h5 + "/courses"),
                    "school", o("logo", str(ag, "logo"), "linkurl", h5 + "/school"), "schoolActive", acts,
                    "isaudtion", AccountApi.audition(st, r.sid()) ? 1 : 0);
        });
        s.on("/app/ditui/qrcodeadd", r -> {
            JsonObject e = r.mine("events", "dtid", "活动");
            List<String> uids = Store.ids(r.s("ss_uid"));
            String[] lngs = r.s("lngs").split(","), lats = r.s("lats").split(","), addr = r.s("address").split(",");
            if (uids.isEmpty()) {
                throw r.fail("请选择员工");
            }
            for (String uid : uids) {
                st.mine("users", uid, r.sid(), "员工");
            }
            JsonArray out = new JsonArray();
            for (int i = 0; i < uids.size(); i++) {
                JsonObject u = st.get("users", uids.get(i));
                String code = Store.hex(3).toUpperCase();
                JsonObject q = st.add("qrcodes", o("sid", r.sid(), "dtid", str(e, "id"), "ss_uid", str(u, "id"),
                        "uname", str(u, "name"), "code", code, "address", i < addr.length ? addr[i] : "",
                        "lat", num(o("v", i < lats.length ? lats[i] : ""), "v"),
                        "lng", num(o("v", i < lngs.length ? lngs[i] : ""), "v"), "status", "1",
                        "ctime", Store.now(), "scans", 0));
                out.add(qrcode(r, q));
            }
            return out;
        });
        s.on("/app/ditui/qrcodelist", r -> {
            r.mine("events", "id", "活动");
            JsonArray a = new JsonArray();
            for (JsonObject q : st.where("qrcodes", q -> r.s("id").equals(str(q, "dtid")))) {
                a.add(qrcode(r, q));
            }
            return a;
        });
        s.on("/app/ditui/qrcodedel", r -> {
            st.remove("qrcodes", str(r.mine("qrcodes", "id", "二维码"), "id"));
            return null;
        });
        s.on("/app/ditui/qrcodedetail", r -> {
            JsonObject e = r.mine("events", "id", "活动");
            List<JsonObject> applies = st.where("applies", a -> str(e, "id").equals(str(a, "dtid")));
            JsonArray parse = new JsonArray(), stat = new JsonArray();
            int scans = 0;
            List<JsonObject> codes = st.where("qrcodes", q -> str(e, "id").equals(str(q, "dtid")));
            for (JsonObject q : codes) {
                scans += Store.ni(q, "scans");
                JsonObject x = qrcode(r, q);
                x.addProperty("scancode_total", str(q, "scans"));
                x.addProperty("qrcode_total", "1");
                x.addProperty("apply_total", String.valueOf(applies.stream().filter(a -> str(q, "id")
                        .equals(str(a, "qid"))).count()));
                parse.add(x);
            }
            if ("stat".equals(r.s("type"))) {
                for (JsonObject a : applies) {
                    JsonObject q = st.get("qrcodes", str(a, "qid"));
                    JsonObject x = Store.copy(a);
                    x.addProperty("ss_uid", str(q, "ss_uid"));
                    x.addProperty("uname", str(q, "uname"));
                    stat.add(x);
                }
                parse = new JsonArray();
            }
            return o("apply_total", String.valueOf(applies.size()), "total", String.valueOf(scans),
                    "calc", String.valueOf(codes.size()), "parse", parse, "stat", stat);
        });
        s.on("/app/school/getqrcode", r -> o("qrcode", r.srv.qrUrl("school", r.sid())));
        // 商圈
        s.on("/app/busi/index", r -> Store.page(busis(st, r, b -> true), r, "list"));
        s.on("/app/busi/create", r -> {
            JsonObject b = o("sid", r.sid(), "status", 0, "sell_id", "", "busi_admin_uid", "", "ctime", Store.now());
            busiEdit(st, r, b);
            st.add("busis", b);
            return null;
        });
        s.on("/app/busi/update", r -> {
            busiEdit(st, r, r.mine("busis", "id", "商圈"));
            return null;
        });
        s.on("/app/busi/del", r -> {
            JsonObject b = r.mine("busis", "id", "商圈");
            st.remove("busis", str(b, "id"));
            for (JsonObject u : st.of("users", r.sid())) {
                if (str(b, "id").equals(str(u, "busi_id"))) {
                    u.addProperty("busi_id", "");
                }
            }
            return null;
        });
        s.on("/app/busi/detail", r -> busi(st, r.mine("busis", "id", "商圈")));
        // 销售部门
        s.on("/app/sell/index", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject g : st.of("sells", r.sid())) {
                l.add(sell(st, g));
            }
            return Store.page(l, r, "list");
        });
        s.on("/app/sell/create", r -> {
            JsonObject g = o("sid", r.sid(), "busi_ids", "", "ctime", Store.now());
            sellEdit(st, r, g);
            return sell(st, st.add("sells", g));
        });
        s.on("/app/sell/update", r -> {
            JsonObject g = r.mine("sells", "id", "部门");
            sellEdit(st, r, g);
            return sell(st, g);
        });
        s.on("/app/sell/del", r -> {
            JsonObject g = r.mine("sells", "id", "部门");
            st.remove("sells", str(g, "id"));
            for (JsonObject b : st.of("busis", r.sid())) {
                if (str(g, "id").equals(str(b, "sell_id"))) {
                    b.addProperty("sell_id", "");
                }
            }
            return sell(st, g);
        });
        s.on("/app/sell/detail", r -> sell(st, r.mine("sells", "id", "部门")));
        s.on("/app/sell/selectusers", r -> Store.page(leaders(st, r, staff(st, r)), r, "list"));
        s.on("/app/sell/usersbysell", r -> Store.page(leaders(st, r, members(st, r)), r, "list"));
        s.on("/app/sell/busiuserlist", r -> Store.page(leaders(st, r, members(st, r)), r, "list"));
        s.on("/app/sell/sellbusis", r -> Store.page(busis(st, r, b -> !r.s("sell_id").isEmpty()
                && r.s("sell_id").equals(str(b, "sell_id"))), r, "list"));
        s.on("/app/sell/selectbusis", r -> Store.page(busis(st, r, b -> str(b, "sell_id").isEmpty()
                || r.s("sell_id").equals(str(b, "sell_id"))), r, "list"));
        s.on("/app/sell/busisave", r -> {
            JsonObject g = r.mine("sells", "id", "部门");
            List<String> ids = Store.ids(r.s("busi_ids")), admins = Store.ids(r.s("busi_admin_uids"));
            for (JsonObject b : st.of("busis", r.sid())) {
                if (str(g, "id").equals(str(b, "sell_id"))) {
                    b.addProperty("sell_id", "");
                }
            }
            for (int i = 0; i < ids.size(); i++) {
                JsonObject b = st.mine("busis", ids.get(i), r.sid(), "商圈");
                b.addProperty("sell_id", str(g, "id"));
                b.addProperty("busi_admin_uid", i < admins.size() ? admins.get(i) : "");
            }
            g.addProperty("busi_ids", String.join(",", ids));
            return null;
        });
        // 推广数据
        s.on("/app/record/sellindex", r -> figures(st, r, members(st, r)));
        s.on("/app/record/distindex", r -> figures(st, r, st.where("users", u -> r.sid().equals(str(u, "sid"))
                && !r.s("busi_id").isEmpty() && r.s("busi_id").equals(str(u, "busi_id")))));
        s.on("/app/userindex/userrecord", r -> {
            JsonObject all = figures(st, r, st.of("users", r.sid()));
            JsonObject me = figures(st, r, List.of(r.user));
            for (com.google.gson.JsonElement e : all.getAsJsonArray("list")) {
                if (r.uid().equals(str(e.getAsJsonObject(), "uid"))) {
                    me.addProperty("top", Store.ni(e.getAsJsonObject(), "top"));
                }
            }
            me.addProperty("uid", r.uid());
            return me;
        });
        s.on("/app/userindex/usertops", r -> figures(st, r, st.of("users", r.sid())));
        s.on("/app/record/usersalelist", r -> records(st, r, true));
        s.on("/app/record/usertriallist", r -> records(st, r, false));
        s.on("/app/userindex/sellbusis", r -> {
            Set<String> mineSells = new HashSet<>();
            for (JsonObject g : st.of("sells", r.sid())) {
                if (Store.ids(str(g, "sell_uids")).contains(r.uid()) || r.uid().equals(str(g, "sell_admin_uid"))) {
                    mineSells.add(str(g, "id"));
                }
            }
            return Store.page(busis(st, r, b -> mineSells.isEmpty() || mineSells.contains(str(b, "sell_id"))), r, "list");
        });
        s.on("/app/userindex/savebusis", r -> {
            r.user.addProperty("busi_id", str(r.mine("busis", "busi_id", "商圈"), "id"));
            return null;
        });
    }

    /** 地推二维码记录的回复：坐标为字符串，qrcode 是替身发的二维码图片 */
    static JsonObject qrcode(StubServer.Req r, JsonObject q) {
        JsonObject x = Store.copy(q);
        x.addProperty("lat", str(q, "lat"));
        x.addProperty("lng", str(q, "lng"));
        x.addProperty("qrcode", r.srv.qrUrl("ditui", str(q, "id")));
        return x;
    }

    static List<JsonObject> staff(Store st, StubServer.Req r) {
        return st.where("users", u -> r.sid().equals(str(u, "sid")) && Store.match(r.s("keyword"), u, "name", "phone"));
    }

    /** sell_id 部门的成员（含负责人） */
    static List<JsonObject> members(Store st, StubServer.Req r) {
        JsonObject g = st.get("sells", r.s("sell_id"));
        if (g == null || !r.sid().equals(str(g, "sid"))) {
            return new ArrayList<>();
        }
        List<String> ids = Store.ids(str(g, "sell_uids"));
        return st.where("users", u -> r.sid().equals(str(u, "sid")) && (ids.contains(str(u, "id"))
                || str(g, "sell_admin_uid").equals(str(u, "id"))) && Store.match(r.s("keyword"), u, "name", "phone"));
    }

    static List<JsonObject> leaders(Store st, StubServer.Req r, List<JsonObject> users) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject u : users) {
            boolean admin = !st.where("busis", b -> str(u, "id").equals(str(b, "busi_admin_uid"))).isEmpty();
            l.add(o("id", str(u, "id"), "sid", str(u, "sid"), "name", str(u, "name"), "phone", str(u, "phone"),
                    "logo", r.srv.fileUrl(str(u, "pic")), "is_busiadmin", admin ? 1 : 0));
        }
        return l;
    }

    static List<JsonObject> busis(Store st, StubServer.Req r, java.util.function.Predicate<JsonObject> f) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject b : st.of("busis", r.sid())) {
            if (f.test(b) && Store.match(r.s("keyword"), b, "busi_name")) {
                l.add(busi(st, b));
            }
        }
        return l;
    }

    static JsonObject busi(Store st, JsonObject b) {
        JsonObject e = Store.copy(b);
        e.addProperty("admin_uname", str(st.get("users", str(b, "busi_admin_uid")), "name"));
        return addCounts(st, e, st.where("users", u -> str(b, "id").equals(str(u, "busi_id"))));
    }

    static void busiEdit(Store st, StubServer.Req r, JsonObject b) throws StubServer.Fail {
        if (r.s("busi_name").isEmpty()) {
            throw r.fail("请填写商圈名称");
        }
        for (String k : new String[]{"busi_name", "busi_desp", "areaid1", "areaid2", "areaid3"}) {
            if (r.p.containsKey(k)) {
                b.addProperty(k, r.s(k));
            }
        }
        String[] names = AgencyApi.areaNames(st, str(b, "areaid1"), str(b, "areaid2"), str(b, "areaid3"));
        if (names[0].isEmpty() || names[1].isEmpty()) {
            throw r.fail("请选择商圈所在地区");
        }
        b.addProperty("area1_name", names[0]);
        b.addProperty("area2_name", names[1]);
        b.addProperty("area3_name", names[2]);
        b.addProperty("busi_address", names[0] + names[1] + names[2]);
        b.addProperty("utime", Store.now());
    }

    static JsonObject sell(Store st, JsonObject g) {
        JsonObject e = Store.copy(g);
        e.addProperty("admin_uname", str(st.get("users", str(g, "sell_admin_uid")), "name"));
        List<String> ids = Store.ids(str(g, "sell_uids"));
        return addCounts(st, e, st.where("users", u -> ids.contains(str(u, "id"))
                || str(g, "sell_admin_uid").equals(str(u, "id"))));
    }

    static JsonObject addCounts(Store st, JsonObject e, List<JsonObject> users) {
        int[] c = counts(st, users, "", "");
        String[] keys = {"reg_count", "trial_count", "sale_count", "pull_count"};
        for (int i = 0; i < 4; i++) {
            e.addProperty(keys[i], String.valueOf(c[i]));
        }
        e.addProperty("user_count", String.valueOf(users.size()));
        return e;
    }

    static void sellEdit(Store st, StubServer.Req r, JsonObject g) throws StubServer.Fail {
        if (r.s("sell_name").isEmpty()) {
            throw r.fail("请填写部门名称");
        }
        r.mine("users", "sell_admin_uid", "负责人");
        for (String uid : Store.ids(r.s("sell_uids"))) {
            st.mine("users", uid, r.sid(), "成员");
        }
        for (String k : new String[]{"sell_name", "sell_desp", "sell_admin_uid", "sell_uids"}) {
            if (r.p.containsKey(k)) {
                g.addProperty(k, r.s(k));
            }
        }
        g.addProperty("utime", Store.now());
    }

    /** 推广记录计数：{注册, 试听, 收费, 拉新(不同手机号)} */
    static int[] counts(Store st, List<JsonObject> users, String from, String to) {
        int[] c = new int[4];
        Set<String> phones = new HashSet<>();
        for (JsonObject u : users) {
            for (JsonObject p : promos(st, str(u, "id"), from, to)) {
                c[0]++;
                c[1] += num(p, "status") == 2 ? 1 : 0;
                c[2] += num(p, "status") == 3 ? 1 : 0;
                phones.add(str(p, "phone"));
            }
        }
        c[3] = phones.size();
        return c;
    }

    static List<JsonObject> promos(Store st, String uid, String from, String to) {
        return st.where("promos", p -> uid.equals(str(p, "uid")) && (from.isEmpty()
                || str(p, "submit_time").compareTo(from) >= 0) && (to.isEmpty()
                || str(p, "submit_time").substring(0, 10).compareTo(to) <= 0));
    }

    /** 每人的推广数据，按收费数、注册数排名 */
    static JsonObject figures(Store st, StubServer.Req r, List<JsonObject> users) {
        List<JsonObject> l = new ArrayList<>();
        int[] sum = new int[4];
        for (JsonObject u : users) {
            int[] c = counts(st, List.of(u), r.day("beginDate"), r.day("endDate"));
            double sales = 0;
            for (JsonObject p : promos(st, str(u, "id"), r.day("beginDate"), r.day("endDate"))) {
                sales += num(p, "status") == 3 ? num(p, "pay_price") : 0;
            }
            for (int i = 0; i < 4; i++) {
                sum[i] += c[i];
            }
            l.add(o("uid", str(u, "id"), "user_name", str(u, "name"), "reg_count", c[0], "trial_count", c[1],
                    "sale_count", c[2], "pull_count", c[3], "sales", Store.money(sales)));
        }
        l.sort((a, b) -> num(b, "sale_count") != num(a, "sale_count") ? Double.compare(num(b, "sale_count"),
                num(a, "sale_count")) : Double.compare(num(b, "reg_count"), num(a, "reg_count")));
        for (int i = 0; i < l.size(); i++) {
            l.get(i).addProperty("top", i + 1);
        }
        JsonObject pg = Store.page(l, r, "list");
        pg.addProperty("top", 0);
        pg.addProperty("uid", r.uid());
        pg.addProperty("reg_count", sum[0]);
        pg.addProperty("trial_count", sum[1]);
        pg.addProperty("sale_count", sum[2]);
        pg.addProperty("pull_count", sum[3]);
        return pg;
    }

    /** 一个推广人的收费（sale）或注册/试听记录 */
    static JsonObject records(Store st, StubServer.Req r, boolean sale) throws StubServer.Fail {
        JsonObject u = r.mine("users", "uid", "员工");
        List<JsonObject> l = new ArrayList<>();
        double total = 0;
        for (JsonObject p : promos(st, str(u, "id"), r.day("beginDate"), r.day("endDate"))) {
            if ((num(p, "status") == 3) == sale) {
                JsonObject e = Store.copy(p);
                e.addProperty("status", Store.ni(p, "status"));
                e.addProperty("status_name", new String[]{"", "注册", "注册试听", "注册收费"}[Store.ni(p, "status")]);
                l.add(e);
                total += num(p, "pay_price");
            }
        }
        JsonObject pg = Store.page(l, r, "list");
        pg.addProperty("price_count", Store.money(total));
        pg.addProperty("user_name", str(u, "name"));
        return pg;
    }
}
