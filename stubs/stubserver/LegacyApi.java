// Stand-in for the app's API server: the legacy paths of ApiConfig.routeClasses (RequestManager screens:
// bank account, legacy courses, arrangements, departments, positions, teachers), served from the same stores.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.Store.num;
import static stubserver.Store.o;
import static stubserver.Store.str;

/**
 * 旧接口：银行账户、旧版课程列表、排课 arranges、部门 depts、职位（= roles）、老师（= users）。
 */
class LegacyApi {

    static final String[] BANK = {"bank_account", "fullname", "corporatename", "represent_idcard", "bank_province",
            "bank_province_id", "bank_city_id", "bank_city", "bank_name", "bank_id", "bank_name_detail", "buslince",
            "cardtype"};

    static void register(StubServer s) {
        Store st = s.st;
        s.on("/saasschool/bank/getprovince", r -> st.refArr("bankprovinces"));
        s.on("/saasschool/bank/getcity", r -> filter(st.refArr("bankcities"), "pid", r.s("pid")));
        s.on("/saasschool/bank/getbank", r -> st.refArr("banks"));
        s.on("/saasschool/bank/getbankbranch", r -> {
            JsonArray a = new JsonArray();
            for (JsonElement e : filter(st.refArr("bankbranches"), "cityid", r.s("cityid"))) {
                if (r.s("bankid").equals(str(e.getAsJsonObject(), "bankid"))) {
                    a.add(e);
                }
            }
            return a;
        });
        s.on("/saasschool/schoolpay/coc", r -> {
            if (!r.s("bank_account").matches("\\d{8,30}") || r.s("fullname").isEmpty() || r.s("bank_id").isEmpty()) {
                throw r.fail("请填写正确的账户名、开户行和银行账号");
            }
            if (r.i("cardtype", 0) != 3 && r.i("cardtype", 0) != 4) {
                throw r.fail("账户类型错误");
            }
            JsonObject b = new JsonObject();
            for (String k : BANK) {
                b.addProperty(k, r.s(k));
            }
            b.addProperty("cardtype", r.i("cardtype", 0));
            b.addProperty("status_card", 0);
            b.addProperty("represent", r.s("corporatename"));
            b.addProperty("license_id", r.s("buslince"));
            AccountApi.agency(st, r.sid()).add("bank", b);
            return null;
        });
        s.on("/saasschool/schoolpay/getinfo", r -> {
            JsonElement b = AccountApi.agency(st, r.sid()).get("bank");
            return b == null ? o("status_card", 0, "cardtype", 0) : b;
        });
        s.on("/saasschool/course/list", r -> {
            List<JsonObject> l = new ArrayList<>();
            int up = 0, all = 0;
            for (JsonObject c : st.of("courses", r.sid())) {
                all++;
                up += num(c, "shelf_status") == 0 ? 1 : 0;
                if (num(c, "shelf_status") == r.i("status", 0)) {
                    l.add(o("id", str(c, "id"), "name", str(c, "name"), "logo", str(c, "logo"), "tuition",
                            str(c, "tuition"), "time_begin", str(c, "ctime"), "reason", str(c, "audit_desc"),
                            "tuition_secret", 0, "audit_status", Store.ni(c, "audit_status"), "hour",
                            Store.ni(c, "class_minutes"), "hour_day", 0));
                }
            }
            JsonObject pg = Store.page(l, r, "result");
            pg.addProperty("up_count", up);
            pg.addProperty("down_count", all - up);
            return pg;
        });
        s.on("/saasschool/course/type", r -> st.refArr("cats"));
        s.on("/saasschool/default/type", r -> st.refArr("cats"));
        s.on("/saasschool/default/dontdel", r -> {
            JsonArray cats = AgencyApi.cats(st, r.s("courseid"));
            if (cats.size() == 0) {
                throw r.fail("请选择培训类别");
            }
            AccountApi.agency(st, r.sid()).addProperty("cid2", r.s("courseid"));
            StringBuilder n = new StringBuilder();
            for (JsonElement e : cats) {
                n.append(n.length() > 0 ? "," : "").append(str(e.getAsJsonObject(), "name"));
            }
            return o("courname", n.toString());
        });
        s.on("/saasschool/default/add", r -> {
            JsonObject ag = AccountApi.agency(st, r.sid());
            if (r.s("sbname").isEmpty() || r.s("name").isEmpty()) {
                throw r.fail("请填写机构简称和名称");
            }
            for (String[] kv : new String[][]{{"sbname", "sb_short_name"}, {"name", "name"}, {"train_type", "cid2"},
                    {"city", "province_areaid"}, {"city2", "areaid"}, {"address", "address"}, {"contacts", "contacts"},
                    {"phone", "inquiry_mobile"}}) {
                if (r.p.containsKey(kv[0])) {
                    ag.addProperty(kv[1], r.s(kv[0]));
                }
            }
            JsonArray photos = new JsonArray();
            for (Map.Entry<String, byte[]> f : r.files.entrySet()) {
                if (f.getKey().equals("pic_license")) {
                    ag.addProperty("pic_license", r.srv.saveFile(f.getValue()));
                } else {
                    photos.add(r.srv.saveFile(f.getValue()));
                }
            }
            ag.add("pic_place", photos);
            ag.addProperty("settled", true);
            return null;
        });
        // 排课：课表的课节（sessions），这里排的课节不属班级，记着课程
        s.on("/saasschool/coursearrange/getlistd", r -> {
            List<JsonObject> l = st.where("sessions", x -> r.sid().equals(str(x, "sid")) && r.day("date").equals(str(x, "date")));
            l.sort((a, b) -> (str(a, "stime") + str(a, "etime")).compareTo(str(b, "stime") + str(b, "etime")));
            JsonObject pg = Store.page(l, r, "list");
            JsonArray day = new JsonArray();
            for (JsonElement e : pg.getAsJsonArray("list")) {
                JsonObject x = CourseApi.session(st, e.getAsJsonObject());
                day.add(o("id", str(x, "id"), "sid", r.sid(), "cid", str(x, "course_id"), "cname", str(x, "course_name"),
                        "uid", str(x, "teacher_id"), "tname", str(x, "teacher_name"), "croom", str(x, "room_name"),
                        "starttime", str(x, "stime"), "endtime", str(x, "etime"), "num", Store.ni(x, "student_num")));
            }
            // one group per start and end time, in order: the app labels a group with its first arrangement's time
            JsonArray groups = new JsonArray();
            JsonObject last = null;
            for (JsonElement e : day) {
                JsonObject x = e.getAsJsonObject();
                if (last == null || !str(x, "starttime").equals(str(last, "starttime")) || !str(x, "endtime").equals(str(last, "endtime"))) {
                    groups.add(new JsonArray());
                }
                groups.get(groups.size() - 1).getAsJsonArray().add(x);
                last = x;
            }
            pg.add("list", groups);
            pg.addProperty("start_time", day.size() == 0 ? "" : str(day.get(0).getAsJsonObject(), "starttime"));
            pg.addProperty("end_time", day.size() == 0 ? "" : str(day.get(day.size() - 1).getAsJsonObject(), "endtime"));
            return pg;
        });
        s.on("/saasschool/coursearrange/op", r -> {
            JsonObject a = "edit".equals(r.s("optype")) ? r.mine("sessions", "id", "排课") : o("sid", r.sid());
            r.mine("courses", "cid", "课程");
            r.mine("users", "uid", "老师");
            if (r.s("starttime").isEmpty() || r.s("endtime").compareTo(r.s("starttime")) <= 0) {
                throw r.fail("结束时间须晚于开始时间");
            }
            for (String[] kv : new String[][]{{"cid", "course_id"}, {"uid", "teacher_id"}, {"num", "num"}, {"croom", "room_name"}}) {
                a.addProperty(kv[1], r.s(kv[0]));
            }
            a.addProperty("date", r.day("starttime"));
            a.addProperty("stime", r.s("starttime").substring(r.s("starttime").indexOf(' ') + 1));
            a.addProperty("etime", r.s("endtime").substring(r.s("endtime").indexOf(' ') + 1));
            if (!"edit".equals(r.s("optype"))) {
                st.add("sessions", a);
            }
            return null;
        });
        s.on("/saasschool/coursearrange/rm", r -> {
            st.remove("sessions", str(r.mine("sessions", "id", "排课"), "id"));
            return null;
        });
        s.on("/saasschool/order/newordercount", r -> o("count", String.valueOf(st.where("orders",
                x -> r.sid().equals(str(x, "sid")) && (num(x, "status") == 0 || num(x, "status") == 20)).size())));
        s.on("/saasschool/order/op", r -> {
            JsonObject x = r.mine("orders", "orderId", "订单");
            if (num(x, "status") != 0 && num(x, "status") != 20) {
                throw r.fail("订单当前状态不能拒绝");
            }
            x.addProperty("status", 50);
            x.add("reason", o("reason", r.s("reason"), "name", r.s("reason"), "date", Store.now(), "price", "0.00"));
            return null;
        });
        // 部门
        s.on("/auth/department/list", r -> {
            JsonArray tree = AgencyApi.deptTree(st, r.sid(), "0", true);
            if (r.s("cj").isEmpty()) {
                return tree;
            }
            JsonArray a = new JsonArray();
            for (JsonObject d : st.of("depts", r.sid())) {
                if (str(d, "name").contains(r.s("cj"))) {
                    JsonObject e = Store.copy(d);
                    e.add("list", AgencyApi.deptTree(st, r.sid(), str(d, "id"), true));
                    a.add(e);
                }
            }
            return a;
        });
        s.on("/auth/department/add", r -> {
            if (r.s("name").isEmpty()) {
                throw r.fail("请填写部门名称");
            }
            int pid = r.i("pid", 0), lvl = 1;
            String root = "";
            if (pid > 0) {
                JsonObject p = st.mine("depts", String.valueOf(pid), r.sid(), "上级部门");
                lvl = Store.ni(p, "lvl") + 1;
                root = num(p, "rootid") > 0 ? str(p, "rootid") : str(p, "id");
                if (lvl > 3) {
                    throw r.fail("最多三级部门");
                }
            }
            JsonObject d = st.add("depts", o("sid", r.sid(), "pid", String.valueOf(pid), "lvl", lvl, "name",
                    r.s("name"), "desc", r.s("desc"), "status", 0, "uid", r.uid(), "ctime", Store.now()));
            d.addProperty("rootid", root.isEmpty() ? str(d, "id") : root);
            return null;
        });
        s.on("/auth/department/edit", r -> {
            JsonObject d = r.mine("depts", "id", "部门");
            if (r.s("name").isEmpty()) {
                throw r.fail("请填写部门名称");
            }
            d.addProperty("name", r.s("name"));
            d.addProperty("desc", r.s("desc"));
            return null;
        });
        s.on("/auth/department/rm", r -> {
            JsonObject d = r.mine("depts", "id", "部门");
            if (!st.where("depts", x -> str(d, "id").equals(str(x, "pid"))).isEmpty()) {
                throw r.fail("请先删除下级部门");
            }
            st.remove("depts", str(d, "id"));
            r.msg = "删除成功";
            return null;
        });
        // 老师
        s.on("/auth/employee/add", r -> {
            if (r.s("name").isEmpty() || !r.s("phone").matches("1\\d{10}")) {
                throw r.fail("请填写姓名和正确的手机号");
            }
            if (st.find("users", "phone", r.s("phone")) != null) {
                throw r.fail("该手机号已存在");
            }
            st.add("users", o("sid", r.sid(), "name", r.s("name"), "phone", r.s("phone"), "desc", r.s("desc"),
                    "password", r.s("password"), "cids", r.s("cids"), "type", 2, "status", 1, "is_teacher", "1",
                    "worktype", "0", "isnew", 1, "addtime", Store.now()));
            return null;
        });
        s.on("/auth/employee/getteacherlist", r -> {
            List<String> teaching = new ArrayList<>();
            for (JsonObject c : st.where("classes", c -> r.s("cid").equals(str(c, "course_id")))) {
                for (JsonObject x : st.where("sessions", x -> str(c, "id").equals(str(x, "class_id")))) {
                    teaching.add(str(x, "teacher_id"));
                }
            }
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject u : st.of("users", r.sid())) {
                if ("1".equals(str(u, "is_teacher")) && (r.s("cid").isEmpty() || teaching.contains(str(u, "id")))) {
                    JsonObject e = Store.copy(u);
                    e.remove("password");
                    e.addProperty("smallpic", str(u, "pic"));
                    l.add(e);
                }
            }
            return Store.page(l, r, "list");
        });
        // 职位（角色）
        s.on("/auth/post/list", r -> AgencyApi.roles(st, r.sid()));
        s.on("/auth/post/get", r -> {
            JsonObject role = Store.copy(r.mine("roles", "id", "职位"));
            List<String> ids = Store.ids(str(role, "prids"));
            role.add("plist", filter(st.refArr("privileges"), null, null, p -> ids.contains(str(p, "id"))));
            return role;
        });
        s.on("/auth/post/add", r -> {
            st.add("roles", post(r, o("sid", r.sid(), "gid", "0", "rootgid", "0", "type", "1", "status", "0")));
            return null;
        });
        s.on("/auth/post/edit", r -> {
            post(r, r.mine("roles", "id", "职位"));
            return null;
        });
        s.on("/auth/privilege/list", r -> AgencyApi.privTree(st, "0", null, "list"));
        // 只在路由表里、没有请求类的旧路径
        s.on("/saasschool/default/three", r -> st.refArr("areas"));
        s.on("/public/audit", r -> {
            boolean passed = num(AccountApi.agency(st, r.sid()), "audit_status") == 1;
            return o("audit_status", passed ? 0 : 1, "msg", passed ? "审核通过" : "审核中");
        });
        s.on("/invite/info", r -> {
            JsonObject ag = AccountApi.agency(st, r.sid());
            return o("name", str(ag, "name"), "logo", str(ag, "logo"), "desc", str(ag, "desp"), "url",
                    r.srv.base() + "/h5/invite/" + r.sid() + "/" + r.uid());
        });
        s.on("/public/bindpushid", r -> {
            r.user.addProperty("pushid", r.s("pushid"));
            return null;
        });
    }

    static JsonObject post(StubServer.Req r, JsonObject role) throws StubServer.Fail {
        if (r.s("name").isEmpty()) {
            throw r.fail("请填写职位名称");
        }
        role.addProperty("name", r.s("name"));
        role.addProperty("desc", r.s("desc"));
        role.addProperty("prids", r.s("prids"));
        return role;
    }

    static JsonArray filter(JsonArray a, String key, String v) {
        return filter(a, key, v, null);
    }

    static JsonArray filter(JsonArray a, String key, String v, java.util.function.Predicate<JsonObject> f) {
        JsonArray out = new JsonArray();
        for (JsonElement e : a) {
            JsonObject x = e.getAsJsonObject();
            if ((key == null || v.equals(str(x, key))) && (f == null || f.test(x))) {
                out.add(x);
            }
        }
        return out;
    }
}
