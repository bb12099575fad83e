// Stand-in for the app's API server: courses with their SKUs, class sessions and sign-in (area D).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import static stubserver.Store.o;
import static stubserver.Store.str;

/**
 * 课程（courses，含 skus）、班级（classes，种子数据）、课节（sessions）、签到（signs）、课程报名（coursesigns）。
 */
class CourseApi {

    static final String[] FIELDS = {"name", "cate3", "class_type", "class_minutes", "unit_price", "desc",
            "listen_once", "listen_info", "status", "start_age", "end_age", "ctype_desc", "is_local", "is_pay"};
    static final String[] INTS = {"class_type", "class_minutes", "listen_once", "status", "start_age", "end_age",
            "is_local", "is_pay"};

    static void register(StubServer s) {
        Store st = s.st;
        s.on("/app/course/list", r -> {
            List<JsonObject> all = st.where("courses", c -> r.sid().equals(str(c, "sid")));
            List<JsonObject> l = new ArrayList<>();
            int local = 0;
            for (JsonObject c : all) {
                local += Store.num(c, "kzw") == 0 ? 1 : 0;
                if (Store.num(c, "kzw") == r.i("type", 0)) {
                    l.add(c);
                }
            }
            JsonObject pg = Store.page(l, r, "result");
            pg.addProperty("local_count", local);
            pg.addProperty("kzw_count", all.size() - local);
            pg.addProperty("show_kzw_tab", Store.num(AccountApi.agency(st, r.sid()), "audit_status") == 1);
            return pg;
        });
        s.on("/app/course/add", r -> {
            if (r.s("name").isEmpty()) {
                throw r.fail("请填写课程名称");
            }
            JsonObject c = o("id", st.nextId(), "sid", r.sid(), "type", 1, "status", 0, "shelf_status", 0,
                    "audit_status", 0, "kzw", 0, "ctime", Store.now(), "skus", new JsonArray(), "photos", new JsonArray());
            edit(st, r, c);
            st.add("courses", c);
            return null;
        });
        s.on("/app/course/edit", r -> {
            edit(st, r, r.mine("courses", "id", "课程"));
            return null;
        });
        s.on("/app/course/detail", r -> {
            JsonObject c = Store.copy(r.mine("courses", "cid", "课程"));
            c.addProperty("class_period", Store.ni(c, "class_period"));
            return c;
        });
        s.on("/course/course/updatestatus", r -> {
            JsonObject c = r.mine("courses", "id", "课程");
            if (r.i("status", 0) != 1 && r.i("status", 0) != 2) {
                throw r.fail("状态错误");
            }
            c.addProperty("shelf_status", r.i("status", 0) == 1 ? 1 : 0);
            return null;
        });
        s.on("/course/course/delete", r -> {
            st.remove("courses", str(r.mine("courses", "cid", "课程"), "id"));
            return null;
        });
        s.on("/course/course/submitkzw", r -> {
            String id = r.s("id").isEmpty() ? r.s("cid") : r.s("id");
            st.mine("courses", id, r.sid(), "课程").addProperty("kzw", 1);
            return null;
        });
        s.on("/course/course/getenabledcourse", r -> Store.page(st.where("courses", c -> r.sid().equals(str(c, "sid"))
                && Store.num(c, "shelf_status") == 0 && (r.s("cate3").isEmpty() || r.s("cate3").equals(str(c, "cate3")))
                && Store.match(r.s("name"), c, "name")), r, "result"));
        s.on("/course/course/getstagecourse", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : st.where("courses", c -> r.sid().equals(str(c, "sid")) && Store.num(c, "shelf_status") == 0)) {
                JsonArray skus = new JsonArray();
                for (JsonElement e : c.getAsJsonArray("skus")) {
                    JsonObject k = e.getAsJsonObject();
                    if (Store.num(k, "status") == 0) {
                        skus.add(o("id", str(k, "id"), "courseId", str(c, "id"), "courseName", str(c, "name"),
                                "sku_tuition", str(k, "sku_tuition"), "sku_month", str(k, "sku_month"),
                                "sku_unit_nums", str(k, "sku_unit_nums")));
                    }
                }
                l.add(o("id", str(c, "id"), "name", str(c, "name"), "sku_list", skus));
            }
            return Store.page(l, r, "list");
        });
        s.on("/course/course/coursetype", r -> st.refArr("coursetypes"));
        s.on("/course/course/cate2list", r -> st.refArr("cats"));
        s.on("/course/course/service", r -> o("audition", AccountApi.audition(st, r.sid())));
        s.on("/course/schedule/schedules", r -> null);
        // 课表
        s.on("/app/course/schedules", r -> {
            String from = r.day("stime"), to = r.day("etime"), date = r.s("date").isEmpty() ? Store.today() : r.day("date");
            TreeSet<String> days = new TreeSet<>();
            Map<String, JsonArray> slots = new LinkedHashMap<>();
            for (JsonObject x : sessions(st, r.sid())) {
                String d = str(x, "date");
                if ((from.isEmpty() || d.compareTo(from) >= 0) && (to.isEmpty() || d.compareTo(to) <= 0)) {
                    days.add(d);
                }
                if (d.equals(date)) {
                    slots.computeIfAbsent(str(x, "stime") + "-" + str(x, "etime"), k -> new JsonArray()).add(session(st, x));
                }
            }
            JsonArray list = new JsonArray();
            slots.forEach((k, v) -> list.add(o("time", k, "list", v)));
            return o("date", date, "days", new ArrayList<>(days), "list", list);
        });
        s.on("/app/course/indexschedules", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject x : sessions(st, r.sid())) {
                if (str(x, "date").compareTo(Store.today()) >= 0 && a.size() < 10) {
                    a.add(session(st, x)); // session() gives "date time" in stime/etime, as the home list reads them
                }
            }
            return o("list", a);
        });
        s.on("/app/course/scheduleStudent", r -> {
            JsonObject ss = r.mine("sessions", "schedule_id", "课节");
            JsonObject cl = st.get("classes", str(ss, "class_id"));
            JsonArray a = new JsonArray();
            for (String stuId : Store.ids(str(cl, "student_ids"))) {
                JsonObject stu = st.get("students", stuId);
                JsonObject sg = sign(st, str(ss, "id"), stuId);
                int[] h = hours(st, stuId, str(cl, "course_id"));
                a.add(o("id", stuId, "sche_student_type", sg == null ? "0" : str(sg, "type"), "sche_type_name",
                        sg == null ? "未签到" : signName(str(sg, "type")), "name", str(stu, "name"), "channel",
                        StudentApi.opt(st, str(stu, "source_id")), "phone", str(stu, "phone"), "signhours",
                        String.valueOf(h[1]), "leave", String.valueOf(h[3]), "utime", str(sg, "time"), "type",
                        str(stu, "type"), "totalhours", String.valueOf(h[0]), "surplus", String.valueOf(h[0] + h[2] - h[1]),
                        "givehours", String.valueOf(h[2])));
            }
            return o("student", a);
        });
        // 签到
        s.on("/course/sign/all", r -> {
            List<JsonObject> l = new ArrayList<>();
            List<JsonObject> courses = st.where("courses", c -> r.sid().equals(str(c, "sid"))
                    && !st.where("coursesigns", g -> str(c, "id").equals(str(g, "cid"))).isEmpty());
            List<JsonObject> classes = st.of("classes", r.sid());
            // type 0：班级（tab_type 0，看课节签到），type 1：课程（tab_type 1，看报名签到）
            if (r.i("type", 0) == 1) {
                for (JsonObject c : courses) {
                    JsonObject e = Store.copy(c);
                    e.addProperty("tab_type", 1);
                    e.addProperty("student_num", String.valueOf(st.where("coursesigns",
                            g -> str(c, "id").equals(str(g, "cid"))).size()));
                    e.remove("skus");
                    e.remove("photos");
                    l.add(e);
                }
            } else {
                for (JsonObject c : classes) {
                    l.add(classItem(st, c, r.srv));
                }
            }
            JsonObject pg = Store.page(l, r, "result");
            pg.addProperty("course_count", courses.size());
            pg.addProperty("class_count", classes.size());
            return pg;
        });
        s.on("/course/sign/search", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject c : st.of("courses", r.sid())) {
                if (Store.match(r.s("name"), c, "name")) {
                    a.add(o("id", str(c, "id"), "ctime", str(c, "ctime"), "stime", str(c, "ctime"), "name",
                            str(c, "name"), "qrcode", r.srv.qrUrl("coursesign", str(c, "id")), "type", 1));
                }
            }
            for (JsonObject c : st.of("classes", r.sid())) {
                if (Store.match(r.s("name"), c, "name")) {
                    a.add(o("id", str(c, "id"), "ctime", str(c, "ctime"), "stime", str(c, "stime"), "name",
                            str(c, "name"), "qrcode", r.srv.qrUrl("classsign", str(c, "id")), "type", 0));
                }
            }
            return a;
        });
        s.on("/course/sign/getschedule", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject x : sessions(st, r.sid())) {
                if (r.s("classid").equals(str(x, "class_id"))) {
                    a.add(o("id", str(x, "id"), "sid", r.sid(), "class_id", str(x, "class_id"), "outline_id", "",
                            "room_id", str(x, "room_name"), "teacher_id", str(x, "teacher_id"), "stime",
                            str(x, "date") + " " + str(x, "stime"), "etime", str(x, "date") + " " + str(x, "etime"),
                            "ctime", str(x, "date"), "utime", str(x, "date"), "status", "0"));
                }
            }
            return a;
        });
        s.on("/course/sign/appclasssign", r -> {
            JsonObject ss = r.mine("sessions", "csid", "课节");
            List<JsonObject> l = new ArrayList<>();
            for (String stuId : Store.ids(str(st.get("classes", str(ss, "class_id")), "student_ids"))) {
                JsonObject stu = st.get("students", stuId), sg = sign(st, str(ss, "id"), stuId);
                l.add(o("id", stuId, "csid", str(ss, "id"), "type", sg == null ? "" : str(sg, "type"),
                        "type_name", sg == null ? "未签到" : signName(str(sg, "type")), "name", str(stu, "name"),
                        "phone", str(stu, "phone"), "ctime", str(sg, "time"), "source",
                        StudentApi.opt(st, str(stu, "source_id"))));
            }
            return Store.page(l, r, "list");
        });
        s.on("/course/sign/appSubmitClassSign", r -> {
            JsonObject ss = r.mine("sessions", "csid", "课节");
            int type = r.i("type", 0);
            if (type < 1 || type > 3) {
                throw r.fail("签到类型错误");
            }
            if (!Store.ids(str(st.get("classes", str(ss, "class_id")), "student_ids")).contains(r.s("stuid"))) {
                throw r.fail("该学员不在本班");
            }
            JsonObject sg = sign(st, str(ss, "id"), r.s("stuid"));
            if (sg == null) {
                sg = st.add("signs", o("sid", r.sid(), "csid", str(ss, "id"), "student_id", r.s("stuid")));
            }
            sg.addProperty("type", String.valueOf(type));
            sg.addProperty("time", Store.now());
            return null;
        });
        s.on("/course/sign/appCourseSign", r -> Store.page(st.where("coursesigns", g -> r.sid().equals(str(g, "sid"))
                && r.s("cid").equals(str(g, "cid")) && Store.match(r.s("name"), g, "name", "phone")), r, "list"));
        s.on("/course/sign/appSubmitCourseSign", r -> {
            JsonObject g = r.mine("coursesigns", "tid", "报名");
            if (!r.s("cid").isEmpty() && !r.s("cid").equals(str(g, "cid"))) {
                throw r.fail("报名与课程不符");
            }
            g.addProperty("sign_type", "1");
            g.addProperty("sign_type_name", "已确认");
            return null;
        });
    }

    /** add/edit 的字段、logo 与 SKU */
    static void edit(Store st, StubServer.Req r, JsonObject c) throws StubServer.Fail {
        for (String k : FIELDS) {
            if (r.p.containsKey(k)) {
                c.addProperty(k, r.s(k));
            }
        }
        for (String k : INTS) {
            c.addProperty(k, Store.ni(c, k));
        }
        if (r.files.containsKey("logo")) {
            c.addProperty("logo", r.srv.saveFile(r.files.get("logo")));
        } else if (r.p.containsKey("logo")) {
            c.addProperty("logo", r.srv.fileUrl(r.s("logo")));
        }
        for (JsonElement e : st.refArr("cats")) {
            for (JsonElement ch : e.getAsJsonObject().getAsJsonArray("child")) {
                if (str(ch.getAsJsonObject(), "id").equals(str(c, "cate3"))) {
                    c.addProperty("cate3name", str(ch.getAsJsonObject(), "name"));
                    c.addProperty("cate2", str(ch.getAsJsonObject(), "pid"));
                    c.addProperty("cate1", str(ch.getAsJsonObject(), "pid"));
                }
            }
        }
        c.addProperty("minage", str(c, "start_age"));
        c.addProperty("maxage", str(c, "end_age"));
        c.addProperty("age", str(c, "start_age") + "-" + str(c, "end_age") + "岁");
        c.addProperty("utime", Store.now());
        JsonArray skus = c.getAsJsonArray("skus");
        List<String> del = Store.ids(r.s("del_skuids"));
        for (JsonElement e : skus) {
            if (del.contains(str(e.getAsJsonObject(), "id"))) {
                e.getAsJsonObject().addProperty("status", "1");
            }
        }
        java.util.TreeSet<Integer> idx = new java.util.TreeSet<>();
        for (String k : r.p.keySet()) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("^(sku_\\w+|skuid)\\[(\\d+)]$").matcher(k);
            if (m.find()) {
                idx.add(Integer.parseInt(m.group(2)));
            }
        }
        for (int i : idx) {
            JsonObject k = null;
            for (JsonElement e : skus) {
                if (str(e.getAsJsonObject(), "id").equals(r.s("skuid[" + i + "]"))) {
                    k = e.getAsJsonObject();
                }
            }
            if (k == null) {
                k = o("id", st.nextId(), "course_id", str(c, "id"), "sid", str(c, "sid"), "ctime", Store.now(),
                        "status", "0", "sku_shelf_status", "0");
                skus.add(k);
            }
            for (String f : new String[]{"sku_tuition", "sku_promotion_price", "sku_unit_nums", "sku_month"}) {
                if (r.p.containsKey(f + "[" + i + "]")) {
                    k.addProperty(f, r.s(f + "[" + i + "]"));
                }
            }
            if (Store.num(k, "sku_tuition") <= 0) {
                throw r.fail("请填写正确的课程价格");
            }
            k.addProperty("sku_desc", str(k, "sku_unit_nums") + "次/" + str(k, "sku_month") + "月");
            k.addProperty("utime", Store.now());
        }
        double min = 0;
        for (JsonElement e : skus) {
            JsonObject k = e.getAsJsonObject();
            if (Store.num(k, "status") == 0 && (min == 0 || Store.num(k, "sku_tuition") < min)) {
                min = Store.num(k, "sku_tuition");
                // 课程周期（节）取学费所在的那个报课规则的课次
                c.addProperty("class_period", str(k, "sku_unit_nums"));
            }
        }
        c.addProperty("tuition", Store.money(min));
    }

    static List<JsonObject> sessions(Store st, String sid) {
        List<JsonObject> l = st.of("sessions", sid);
        l.sort((a, b) -> (str(a, "date") + str(a, "stime")).compareTo(str(b, "date") + str(b, "stime")));
        return l;
    }

    /** 课节详情（PSchedulesListDetailEntity） */
    static JsonObject session(Store st, JsonObject x) {
        JsonObject cl = st.get("classes", str(x, "class_id"));
        JsonObject e = Store.copy(x);
        // 课节的起止时间按 "yyyy-MM-dd HH:mm:ss" 给出
        e.addProperty("stime", str(x, "date") + " " + str(x, "stime") + ":00");
        e.addProperty("etime", str(x, "date") + " " + str(x, "etime") + ":00");
        // 排课排的课节（LegacyApi）不属班级：课程是它自己的，班名用课程名，人数是排的人数
        String course = cl == null ? str(x, "course_id") : str(cl, "course_id");
        String courseName = str(st.get("courses", course), "name");
        e.addProperty("course_id", course);
        e.addProperty("course_name", courseName);
        e.addProperty("class_name", cl == null ? courseName : str(cl, "name"));
        e.addProperty("teacher_name", str(st.get("users", str(x, "teacher_id")), "name"));
        e.addProperty("student_num", cl == null ? str(x, "num") : String.valueOf(Store.ids(str(cl, "student_ids")).size()));
        return e;
    }

    static JsonObject classItem(Store st, JsonObject c, StubServer srv) {
        JsonObject e = Store.copy(c);
        e.addProperty("qrcode", srv.qrUrl("classsign", str(c, "id")));
        int n = st.where("sessions", x -> str(c, "id").equals(str(x, "class_id"))).size();
        e.addProperty("tab_type", 0);
        e.addProperty("arrange", "共" + n + "次课");
        e.addProperty("student_num", String.valueOf(Store.ids(str(c, "student_ids")).size()));
        e.addProperty("type", "0");
        return e;
    }

    static JsonObject sign(Store st, String csid, String stuId) {
        for (JsonObject g : st.list("signs")) {
            if (csid.equals(str(g, "csid")) && stuId.equals(str(g, "student_id"))) {
                return g;
            }
        }
        return null;
    }

    static String signName(String type) {
        switch (type) {
            case "1":
                return "已签到";
            case "2":
                return "请假";
            case "3":
                return "旷课";
            default:
                return "未签到";
        }
    }

    /** 学员所在班级的全部课节 */
    static List<JsonObject> studentSessions(Store st, String stuId) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : st.list("classes")) {
            if (Store.ids(str(c, "student_ids")).contains(stuId)) {
                l.addAll(st.where("sessions", x -> str(c, "id").equals(str(x, "class_id"))));
            }
        }
        l.sort((a, b) -> (str(a, "date") + str(a, "stime")).compareTo(str(b, "date") + str(b, "stime")));
        return l;
    }

    /** 学员某课程的课时：{购买, 已签到, 赠送, 请假, 未签到(已过去的课节)} */
    static int[] hours(Store st, String stuId, String cid) {
        int[] h = new int[5];
        for (JsonObject od : st.where("orders", x -> stuId.equals(str(x, "lid")) && Store.num(x, "status") != 40
                && Store.num(x, "status") != 10 && Store.num(x, "status") != 50)) {
            for (JsonElement e : od.getAsJsonArray("products")) {
                if (cid.equals(str(e.getAsJsonObject(), "cid"))) {
                    h[0] += Store.ni(e.getAsJsonObject(), "course_hours");
                    h[2] += Store.ni(e.getAsJsonObject(), "give_hours");
                }
            }
        }
        for (JsonObject x : studentSessions(st, stuId)) {
            if (!cid.equals(str(st.get("classes", str(x, "class_id")), "course_id"))) {
                continue;
            }
            JsonObject g = sign(st, str(x, "id"), stuId);
            if (g != null && "1".equals(str(g, "type"))) {
                h[1]++;
            } else if (g != null && "2".equals(str(g, "type"))) {
                h[3]++;
            } else if (str(x, "date").compareTo(Store.today()) < 0) {
                h[4]++;
            }
        }
        return h;
    }
}
