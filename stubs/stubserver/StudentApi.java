// Stand-in for the app's API server: students, follow-ups, trial bookings and contacts (area C).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stubserver.Store.o;
import static stubserver.Store.str;

/**
 * 学员：type 0 意向学员，2 正式学员（有已付款订单）；预约学员来自种子数据 bookings。
 * 意向学员列表的 follow_type：1 未跟进（可删除），2 已跟进（有跟进时间，不能删除）。
 */
class StudentApi {

    /** 学员表单里可选、按原样保存的字段 */
    static final String[] FIELDS = {"name", "sex", "phone", "source_id", "advisory_time", "advisory_cid", "foundation",
            "goal_id", "interest", "id_number", "edu_background", "qq", "wechat", "birthday", "school", "province",
            "province_id", "city_id", "area", "area_id", "address", "class_weekday", "class_time_begin",
            "class_time_end", "follow_uid", "intention_id", "recommend_uid", "progress_id", "remark",
            "family_member", "family_phone"};

    static void register(StubServer s) {
        Store st = s.st;
        s.on("/student/appstu/listp", r -> list(st, r, 0));
        s.on("/student/appstu/listr", r -> list(st, r, 2));
        s.on("/student/appstu/listsearch", r -> {
            // 搜索结果也含匹配的预约学员（data_type 3，App 用预约卡片显示）
            JsonObject pg = list(st, r, -1);
            for (JsonElement e : ((JsonObject) s.routes.get("/trial/appres/list").handle(r)).getAsJsonArray("list")) {
                e.getAsJsonObject().addProperty("data_type", 3);
                pg.getAsJsonArray("list").add(e);
            }
            return pg;
        });
        s.on("/student/appstu/list", r -> list(st, r, -1));
        s.on("/student/appstu/info", r -> item(st, r.mine("students", "stuid", "学员")));
        s.on("/student/appstu/infop", r -> item(st, r.mine("students", "stuid", "学员")));
        s.on("/student/appstu/editinfo", r -> item(st, r.mine("students", "stuid", "学员")));
        s.on("/student/appstu/addpotential", r -> {
            if (r.s("name").isEmpty() || r.s("phone").isEmpty()) {
                throw r.fail("请填写学员姓名和手机号");
            }
            JsonObject stu = o("sid", r.sid(), "type", 0, "addtime", Store.now(), "op_uid", r.uid());
            fill(stu, r);
            st.add("students", stu);
            return null;
        });
        s.on("/student/appstu/edit", r -> {
            JsonObject stu = r.mine("students", "stuid", "学员");
            if (r.p.containsKey("name") && r.s("name").isEmpty()) {
                throw r.fail("请填写学员姓名");
            }
            fill(stu, r);
            return null;
        });
        s.on("/student/appstu/rm", r -> {
            JsonObject stu = r.mine("students", "stuid", "学员");
            st.remove("students", str(stu, "id"));
            st.list("follows").removeIf(f -> str(stu, "id").equals(str(f, "student_id")));
            return null;
        });
        s.on("/student/appstu/orderlist", r -> {
            JsonObject stu = r.mine("students", "stuid", "学员");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject x : orders(st, stu)) {
                JsonObject p = OrderApi.firstProduct(x);
                l.add(o("course_name", str(p, "name"), "order_price", str(x, "order_price"), "orderid", str(x, "id"),
                        "status", Store.ni(x, "status"), "pay_status", OrderApi.payState(x),
                        "date", str(x, "ordertime"), "salesperson", str(st.get("users", str(x, "sales_uid")), "name"),
                        "status_desp", OrderApi.statusDesc(x), "pay_status_desp", OrderApi.payDesc(x)));
            }
            JsonObject pg = Store.page(l, r, "list");
            pg.addProperty("num_o", l.size());
            pg.addProperty("num_s", CourseApi.studentSessions(st, str(stu, "id")).size());
            return pg;
        });
        s.on("/student/appstu/schedulelist", r -> {
            JsonObject stu = r.mine("students", "stuid", "学员");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject ss : CourseApi.studentSessions(st, str(stu, "id"))) {
                JsonObject c = CourseApi.session(st, ss);
                JsonObject sign = CourseApi.sign(st, str(ss, "id"), str(stu, "id"));
                l.add(o("sign", sign == null ? "未签到" : CourseApi.signName(str(sign, "type")), "date",
                        str(c, "date"), "teacher", str(c, "teacher_name"), "class_name", str(c, "class_name"),
                        "course_name", str(c, "course_name"), "stime", str(c, "stime"), "etime", str(c, "etime"),
                        "classroom", str(c, "room_name")));
            }
            JsonObject pg = Store.page(l, r, "list");
            pg.addProperty("num_o", orders(st, stu).size());
            pg.addProperty("num_s", l.size());
            return pg;
        });
        s.on("/student/appstuconfig/listforstu", r -> {
            JsonArray a = new JsonArray();
            for (JsonElement e : st.refArr("stuconfig")) {
                if (r.s("type").equals(str(e.getAsJsonObject(), "type"))) {
                    a.add(e);
                }
            }
            return a;
        });
        s.on("/student/appstufollow/add", r -> {
            JsonObject stu = r.mine("students", "stuid", "学员");
            if (r.s("remark").isEmpty()) {
                throw r.fail("请填写跟进内容");
            }
            String time = r.s("time").isEmpty() ? Store.now() : r.s("time");
            JsonObject f = st.add("follows", o("sid", r.sid(), "student_id", str(stu, "id"),
                    "intention_id", r.s("intention_id"), "intention_text", opt(st, r.s("intention_id")),
                    "progress_id", r.s("progress_id"), "progress_text", opt(st, r.s("progress_id")),
                    "result", r.s("remark"), "status", 1, "time", time, "follow_uid", r.s("follow_uid"),
                    "follow_name", str(st.get("users", r.s("follow_uid")), "name"), "remark", r.s("remark"),
                    "remind_time", r.s("remind_time"), "op_uid", r.uid(), "add_time", Store.now(),
                    "update_time", Store.now()));
            stu.addProperty("follow_time", time);
            stu.addProperty("follow_overtime", r.s("remind_time"));
            if (!r.s("intention_id").isEmpty()) {
                stu.addProperty("intention_id", r.s("intention_id"));
            }
            if (!r.s("progress_id").isEmpty()) {
                stu.addProperty("progress_id", r.s("progress_id"));
            }
            return null;
        });
        s.on("/student/appstufollow/list", r -> {
            r.mine("students", "stuid", "学员");
            List<JsonObject> l = st.where("follows", f -> r.s("stuid").equals(str(f, "student_id")));
            l.sort((a, b) -> str(b, "add_time").compareTo(str(a, "add_time")));
            JsonArray a = new JsonArray();
            for (JsonObject f : l) {
                JsonObject c = Store.copy(f);
                c.addProperty("index", String.valueOf(l.size() - a.size()));
                a.add(c);
            }
            return a;
        });
        // 预约试听
        s.on("/trial/appres/list", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject b : st.of("bookings", r.sid())) {
                if ((r.s("confirm_status").isEmpty() || r.s("confirm_status").equals(str(b, "confirm")))
                        && Store.match(r.s("keyword"), b, "name", "phone")) {
                    JsonObject e = Store.copy(b);
                    for (String[] kv : new String[][]{{"stu_id", "id"}, {"stu_name", "name"}, {"call_phone", "phone"},
                            {"coursename", "course_name"}, {"time", "intention_trial_time"}}) {
                        e.addProperty(kv[0], str(b, kv[1]));
                    }
                    e.addProperty("data_type", 1);
                    e.addProperty("type", 1);
                    e.addProperty("is_base", !str(b, "phone").isEmpty());
                    e.addProperty("school_name", str(AccountApi.agency(st, r.sid()), "sb_short_name"));
                    e.addProperty("status_desc", new String[]{"待确认", "已确认", "已签到", "已完成", "已取消"}
                            [Math.max(0, Math.min(4, Store.ni(b, "status")))]);
                    l.add(e);
                }
            }
            return counts(st, Store.page(l, r, "list"), r.sid());
        });
        s.on("/trial/appres/info", r -> {
            JsonObject b = Store.copy(r.mine("bookings", "id", "预约"));
            b.addProperty("address_name", str(AccountApi.agency(st, r.sid()), "sb_short_name"));
            b.addProperty("school_name", str(AccountApi.agency(st, r.sid()), "name"));
            b.addProperty("quick_msg", str(st.get("quickreplies", str(b, "quick_reply")), "content"));
            b.addProperty("show_detail", !str(b, "reply").isEmpty() || !str(b, "quick_msg").isEmpty());
            return b;
        });
        s.on("/app/booked/reply", r -> {
            JsonObject b = r.mine("bookings", "id", "预约");
            if (r.s("reply").isEmpty() && r.s("quick_reply").isEmpty()) {
                throw r.fail("请填写回复内容");
            }
            b.addProperty("reply", r.s("reply"));
            b.addProperty("quick_reply", r.s("quick_reply"));
            b.addProperty("reply_time", Store.now());
            // 回复即确认预约（App 随后提示“确认成功”）
            b.addProperty("confirm", "confirmed");
            if (Store.ni(b, "status") == 0) {
                b.addProperty("status", 1);
            }
            return null;
        });
        s.on("/app/booked/schooltocall", r -> {
            r.mine("bookings", "id", "预约").addProperty("called", 1);
            return null;
        });
        s.on("/app/booked/usertriallist", r -> {
            JsonObject b = r.mine("bookings", "id", "预约");
            if (!r.s("class_time").matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}.*")
                    || r.s("class_time").compareTo(Store.now().substring(0, 16)) <= 0) {
                throw r.fail("请选择晚于现在的试听时间");
            }
            b.addProperty("class_time", r.s("class_time"));
            b.addProperty("confirm", "confirmed");
            b.addProperty("status", 1);
            return null;
        });
        s.on("/app/address/add", r -> {
            if (r.s("name").isEmpty() || r.s("phone").isEmpty()) {
                throw r.fail("请填写姓名和电话");
            }
            st.add("contacts", o("sid", r.sid(), "name", r.s("name"), "phone", r.s("phone"), "area_id", r.s("area_id"),
                    "area_name", r.s("area_name"), "address", r.s("address"), "remark", r.s("remark"), "ctime", Store.now()));
            return null;
        });
        s.on("/app/address/list", r -> {
            int type = r.i("type", -1);
            List<JsonObject> l = new ArrayList<>();
            if (type < 0 || type == 1) {
                for (JsonObject u : st.of("users", r.sid())) {
                    l.add(o("name", str(u, "name"), "face", r.srv.fileUrl(str(u, "pic")), "phone", str(u, "phone"),
                            "type_name", "员工"));
                }
            }
            for (JsonObject x : st.of("students", r.sid())) {
                int t = Store.ni(x, "type");
                if ((type < 0 || type == 2) && t == 2 || (type < 0 || type == 3) && t == 0) {
                    l.add(o("name", str(x, "name"), "face", str(x, "stu_pic"), "phone", str(x, "phone"),
                            "type_name", t == 2 ? "学员" : "意向学员"));
                }
            }
            if (type < 0) {
                for (JsonObject c : st.of("contacts", r.sid())) {
                    l.add(o("name", str(c, "name"), "face", "", "phone", str(c, "phone"), "type_name", "联系人"));
                }
            }
            l.removeIf(x -> !Store.match(r.s("keyword"), x, "name", "phone"));
            return Store.page(l, r, "list");
        });
    }

    static void fill(JsonObject stu, StubServer.Req r) {
        for (String k : FIELDS) {
            if (r.p.containsKey(k)) {
                stu.addProperty(k, r.s(k));
            }
        }
    }

    static String opt(Store st, String id) {
        for (JsonElement e : st.refArr("stuconfig")) {
            if (id.equals(str(e.getAsJsonObject(), "id"))) {
                return str(e.getAsJsonObject(), "name");
            }
        }
        return "";
    }

    static List<JsonObject> orders(Store st, JsonObject stu) {
        return st.where("orders", x -> str(stu, "id").equals(str(x, "lid")));
    }

    static JsonObject counts(Store st, JsonObject pg, String sid) {
        pg.addProperty("num_p", st.where("students", x -> sid.equals(str(x, "sid")) && Store.num(x, "type") == 0).size());
        pg.addProperty("num_r", st.where("students", x -> sid.equals(str(x, "sid")) && Store.num(x, "type") == 2).size());
        pg.addProperty("num_t", st.of("bookings", sid).size());
        return pg;
    }

    static JsonObject list(Store st, StubServer.Req r, int type) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject x : st.of("students", r.sid())) {
            if ((type < 0 || Store.num(x, "type") == type) && Store.match(r.s("keyword"), x, "name", "phone")
                    && eq(r, x, "follow_uid") && eq(r, x, "intention_id") && eq(r, x, "progress_id")
                    && eq(r, x, "source_id") && range(r, x, "add_time", "addtime")
                    && (r.i("follow_type", 0) <= 0 || str(x, "follow_time").isEmpty() == (r.i("follow_type", 0) == 1))
                    && range(r, x, "signup_time", "signup_time")) {
                l.add(item(st, x));
            }
        }
        l.sort((a, b) -> str(b, "addtime").compareTo(str(a, "addtime")));
        return counts(st, Store.page(l, r, "list"), r.sid());
    }

    static boolean eq(StubServer.Req r, JsonObject x, String k) {
        return r.s(k).isEmpty() || r.i(k, 0) < 0 || r.s(k).equals(str(x, k));
    }

    static boolean range(StubServer.Req r, JsonObject x, String key, String field) {
        String v = str(x, field), from = r.day(key + "1"), to = r.day(key + "2");
        return (from.isEmpty() || v.compareTo(from) >= 0) && (to.isEmpty() || v.substring(0, Math.min(v.length(),
                to.length())).compareTo(to) <= 0);
    }

    /** 学员列表项 / 详情（PStudentItemEntity） */
    static JsonObject item(Store st, JsonObject x) {
        JsonObject e = Store.copy(x);
        int type = Store.ni(x, "type");
        // 列表项的 type / data_type：0 意向学员，1 正式学员（PStudentItemEntity.TYPE_STU_NROMAL）
        e.addProperty("type", type == 2 ? 1 : 0);
        e.addProperty("data_type", type == 2 ? 1 : 0);
        e.addProperty("stu_id", str(x, "id"));
        e.addProperty("stu_name", str(x, "name"));
        e.addProperty("sex", Store.ni(x, "sex"));
        e.addProperty("foundation", Store.ni(x, "foundation"));
        e.addProperty("call_phone", str(x, "phone"));
        e.addProperty("source_text", opt(st, str(x, "source_id")));
        e.addProperty("channel_name", opt(st, str(x, "source_id")));
        e.addProperty("goal_text", opt(st, str(x, "goal_id")));
        e.addProperty("intention_text", opt(st, str(x, "intention_id")));
        StringBuilder cn = new StringBuilder();
        for (String cid : Store.ids(str(x, "advisory_cid"))) {
            cn.append(cn.length() > 0 ? "," : "").append(str(st.get("courses", cid), "name"));
        }
        e.addProperty("course_name", cn.toString());
        e.addProperty("coursename", cn.toString());
        e.addProperty("cids_text", cn.toString());
        e.addProperty("status", type == 2 ? 1 : 0);
        e.addProperty("status_desc", type == 2 ? "已报名" : str(x, "follow_time").isEmpty() ? "未跟进" : "跟进中");
        e.addProperty("is_base", !str(x, "phone").isEmpty());
        JsonArray order = new JsonArray();
        for (JsonObject od : orders(st, x)) {
            order.add(o("orderid", str(od, "id"), "order_price", str(od, "order_price"), "pay_status",
                    OrderApi.payDesc(od), "name", str(OrderApi.firstProduct(od), "name"), "pay_name",
                    OrderApi.methodName(od), "pay_price", str(od, "pay_price"), "orderdate",
                    str(od, "ordertime").length() >= 10 ? str(od, "ordertime").substring(0, 10) : "",
                    "op_username", str(st.get("users", str(od, "sales_uid")), "name"), "ordertime", str(od, "ordertime")));
        }
        e.add("order", order);
        e.addProperty("has_order", order.size() > 0 ? 1 : 0);
        if (!e.has("ditui")) {
            e.add("ditui", o("title", "", "uname", "", "address", "", "islink_action", false, "islink_m", false,
                    "islink_buy", false));
        }
        return e;
    }
}
