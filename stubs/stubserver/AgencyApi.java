// Stand-in for the app's API server: agency info, staff, roles, departments, reference lists and the
// teaching-style photo albums (areas I and J).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Store.num;
import static stubserver.Store.o;
import static stubserver.Store.str;

/**
 * 机构 agencies、员工 users、角色 roles、部门 depts；风采相册 albums / 照片 photos / 分享 shares。
 */
class AgencyApi {

    static final String[] BASE = {"sb_short_name", "name", "cid2", "slave_cid2", "areaid", "areaid3", "address",
            "inquiry_mobile", "establish_date", "contacts", "business_hours", "business_hours_start",
            "business_hours_end", "start_age", "end_age", "desp", "lng", "lat", "type", "shareholder_year",
            "shareholder_month", "income_year", "teacher_num", "frequency_lastyear", "charge_man",
            "charge_man_idcard", "charge_man_phone", "channel_uid"};

    static void register(StubServer s) {
        Store st = s.st;
        s.on("/app/school/baseinfoadd", r -> {
            JsonObject ag = st.get("agencies", r.sid());
            if (ag == null) {
                throw r.fail("机构不存在");
            }
            if (r.s("sb_short_name").isEmpty() || r.s("name").isEmpty() || r.s("areaid").isEmpty()) {
                throw r.fail("请填写机构简称、名称和所在地区");
            }
            setBase(r, ag);
            ag.addProperty("settled", true);
            r.user.addProperty("type", 1);
            return o("sid", str(ag, "id"));
        });
        s.on("/app/school/editbaseinfo", r -> {
            JsonObject ag = AccountApi.agency(st, r.sid());
            if (r.s("sb_short_name").isEmpty() || r.s("name").isEmpty()) {
                throw r.fail("请填写机构简称和名称");
            }
            setBase(r, ag);
            if (r.i("is_audit_sub", 0) > 0) {
                ag.addProperty("audit_status", 0);
            }
            return null;
        });
        s.on("/school/default/taskstepone", r -> {
            JsonObject ag = AccountApi.agency(st, r.sid());
            setBase(r, ag);
            ag.addProperty("task", 1);
            return null;
        });
        s.on("/app/school/schoolbaseinfo", r -> {
            JsonObject ag = Store.copy(AccountApi.agency(st, r.sid()));
            ag.add("cid2", cats(st, str(ag, "cid2")));
            ag.add("slave_cid2", cats(st, str(ag, "slave_cid2")));
            JsonObject d = district(st, str(ag, "areaid3"));
            ag.add("areaid3", d == null ? new JsonObject() : d);
            for (String k : new String[]{"audit_status", "start_age", "end_age"}) {
                ag.addProperty(k, Store.ni(ag, k));
            }
            ag.addProperty("num_teacher", String.valueOf(st.of("users", r.sid()).size()));
            for (String k : new String[]{"logo", "pic_license"}) {
                ag.addProperty(k, r.srv.fileUrl(str(ag, k)));
            }
            ag.remove("services");
            return ag;
        });
        s.on("/public/businesslist", r -> st.refArr("bizmanagers"));
        s.on("/app/public/getarea", r -> st.refArr("areas"));
        s.on("/app/public/gettype", r -> st.refArr("cats"));
        s.on("/app/school/type2bysid", r -> {
            List<String> mine = Store.ids(str(AccountApi.agency(st, r.sid()), "cid2"));
            JsonArray out = new JsonArray();
            for (JsonElement e : st.refArr("cats")) {
                JsonObject c = Store.copy(e.getAsJsonObject());
                JsonArray ch = new JsonArray();
                for (JsonElement x : c.getAsJsonArray("child")) {
                    if (mine.contains(str(x.getAsJsonObject(), "id"))) {
                        ch.add(x);
                    }
                }
                if (ch.size() > 0) {
                    c.add("child", ch);
                    out.add(c);
                }
            }
            return out;
        });
        s.on("/app/school/groupList", r -> o("plist", deptTree(st, r.sid(), "0", false)));
        s.on("/app/school/rolelist", r -> roles(st, r.sid()));
        s.on("/app/saasrole/get", r -> {
            JsonObject role = Store.copy(r.mine("roles", "id", "角色"));
            role.add("plist", privTree(st, "0", Store.ids(str(role, "prids")), "_child"));
            return role;
        });
        // 员工
        s.on("/app/employee/list", r -> {
            int isnew = r.i("type", 0);
            List<JsonObject> l = new ArrayList<>();
            int news = 0;
            for (JsonObject u : st.of("users", r.sid())) {
                news += num(u, "isnew") == 1 ? 1 : 0;
                if (num(u, "isnew") == isnew) {
                    l.add(o("id", str(u, "id"), "sid", str(u, "sid"), "name", str(u, "name"), "pic",
                            r.srv.fileUrl(str(u, "pic")), "phone", str(u, "phone"), "type", "1".equals(str(u, "type"))
                                    ? 1 : 0, "is_teacher", str(u, "is_teacher"), "worktype", str(u, "worktype"),
                            "cids", cats(st, str(u, "cids")), "gids", depts(st, str(u, "gids"))));
                }
            }
            JsonObject pg = Store.page(l, r, "list");
            pg.addProperty("newNums", news);
            pg.addProperty("havedNums", st.of("users", r.sid()).size() - news);
            return pg;
        });
        s.on("/app/employee/invite", r -> {
            JsonObject ag = AccountApi.agency(st, r.sid());
            return o("content", str(r.user, "name") + "邀请您加入" + str(ag, "name") + "，点击链接完成注册",
                    "inviteUrl", r.srv.base() + "/h5/invite/" + r.sid() + "/" + r.uid(), "schoolName", str(ag, "name"));
        });
        s.on("/app/Employee/view", r -> {
            JsonObject u = Store.copy(r.mine("users", "id", "员工"));
            u.remove("password");
            u.addProperty("pic", r.srv.fileUrl(str(u, "pic")));
            for (String k : new String[]{"worktype", "teacher_year", "teacher_level"}) {
                u.addProperty(k, Store.ni(u, k));
            }
            JsonArray rids = new JsonArray();
            for (String id : Store.ids(str(u, "rids"))) {
                JsonObject role = st.get("roles", id);
                if (role != null) {
                    rids.add(role);
                }
            }
            u.add("rids", rids);
            u.add("cids", cats(st, str(u, "cids")));
            u.add("gids", depts(st, str(u, "gids")));
            return o("userBaseInfo", u);
        });
        s.on("/app/Employee/edit", r -> {
            JsonObject u = r.mine("users", "id", "员工");
            if (r.p.containsKey("name") && r.s("name").isEmpty()) {
                throw r.fail("请填写员工姓名");
            }
            JsonObject other = st.find("users", "phone", r.s("phone"));
            if (other != null && other != u) {
                throw r.fail("该手机号已被其他员工使用");
            }
            for (String k : new String[]{"name", "phone", "gids", "rids", "cids", "teacher_ystime", "worktype",
                    "teacher_level", "teacher_year", "desc"}) {
                if (r.p.containsKey(k)) {
                    u.addProperty(k, r.s(k));
                }
            }
            if (r.p.containsKey("pic")) {
                u.addProperty("pic", r.srv.fileUrl(r.s("pic")));
            }
            u.addProperty("is_teacher", Store.ids(str(u, "cids")).isEmpty() ? "0" : "1");
            u.addProperty("isnew", 0);
            u.addProperty("updatetime", Store.now());
            return null;
        });
        s.on("/public/getemployee", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject u : st.of("users", r.sid())) {
                a.add(o("id", str(u, "id"), "name", str(u, "name"), "phone", str(u, "phone"), "worktype",
                        str(u, "worktype"), "worktype_name", "1".equals(str(u, "worktype")) ? "兼职" : "全职",
                        "gids", depts(st, str(u, "gids"))));
            }
            return a;
        });
        registerPhotos(s);
    }

    static JsonArray roles(Store st, String sid) {
        JsonArray a = new JsonArray();
        for (JsonObject x : st.of("roles", sid)) {
            a.add(x);
        }
        return a;
    }

    static void setBase(StubServer.Req r, JsonObject ag) {
        for (String k : BASE) {
            if (r.p.containsKey(k)) {
                ag.addProperty(k, r.s(k));
            }
        }
        for (String k : new String[]{"logo", "pic_license"}) {
            if (r.files.containsKey(k)) {
                ag.addProperty(k, r.srv.saveFile(r.files.get(k)));
            } else if (r.p.containsKey(k)) {
                ag.addProperty(k, r.srv.fileUrl(r.s(k)));
            }
        }
        ag.addProperty("utime", Store.now());
    }

    /** 逗号分隔的二级分类 id -> [{id, name, pid, logo}] */
    static JsonArray cats(Store st, String ids) {
        List<String> l = Store.ids(ids);
        JsonArray a = new JsonArray();
        for (JsonElement e : st.refArr("cats")) {
            for (JsonElement c : e.getAsJsonObject().getAsJsonArray("child")) {
                if (l.contains(str(c.getAsJsonObject(), "id"))) {
                    a.add(c);
                }
            }
        }
        return a;
    }

    static JsonArray depts(Store st, String ids) {
        JsonArray a = new JsonArray();
        for (String id : Store.ids(ids)) {
            JsonObject d = st.get("depts", id);
            if (d != null) {
                a.add(d);
            }
        }
        return a;
    }

    /** 部门树；legacy 时带 num（人数）与 int 字段 */
    static JsonArray deptTree(Store st, String sid, String pid, boolean legacy) {
        JsonArray a = new JsonArray();
        for (JsonObject d : st.of("depts", sid)) {
            if (pid.equals(str(d, "pid"))) {
                JsonObject e = Store.copy(d);
                for (String k : new String[]{"id", "pid", "rootid", "lvl", "status"}) {
                    e.addProperty(k, Store.ni(d, k));
                }
                e.addProperty("num", String.valueOf(st.where("users", u -> Store.ids(str(u, "gids"))
                        .contains(str(d, "id"))).size()));
                e.add("list", deptTree(st, sid, str(d, "id"), legacy));
                a.add(e);
            }
        }
        return a;
    }

    /** 权限树（只含 ids 中的，ids 为 null 时全部） */
    static JsonArray privTree(Store st, String pid, List<String> ids, String childKey) {
        JsonArray a = new JsonArray();
        for (JsonElement e : st.refArr("privileges")) {
            JsonObject p = e.getAsJsonObject();
            if (pid.equals(str(p, "pid")) && (ids == null || ids.contains(str(p, "id")))) {
                JsonObject c = Store.copy(p);
                c.add(childKey, privTree(st, str(p, "id"), ids, childKey));
                a.add(c);
            }
        }
        return a;
    }

    static String[] areaNames(Store st, String p, String c, String d) {
        String[] n = {"", "", ""};
        for (JsonElement pe : st.refArr("areas")) {
            JsonObject po = pe.getAsJsonObject();
            if (!p.equals(str(po, "id"))) {
                continue;
            }
            n[0] = str(po, "name");
            for (JsonElement ce : po.getAsJsonArray("list")) {
                JsonObject co = ce.getAsJsonObject();
                if (c.equals(str(co, "id"))) {
                    n[1] = str(co, "name");
                    for (JsonElement de : co.getAsJsonArray("list")) {
                        n[2] = d.equals(str(de.getAsJsonObject(), "id")) ? str(de.getAsJsonObject(), "name") : n[2];
                    }
                }
            }
        }
        return n;
    }

    static JsonObject district(Store st, String id) {
        for (JsonElement pe : st.refArr("areas")) {
            for (JsonElement ce : pe.getAsJsonObject().getAsJsonArray("list")) {
                for (JsonElement de : ce.getAsJsonObject().getAsJsonArray("list")) {
                    if (id.equals(str(de.getAsJsonObject(), "id"))) {
                        return de.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    // ---- 风采相册 ----

    static void registerPhotos(StubServer s) {
        Store st = s.st;
        s.on("/app/teachstyle/albumlist", r -> {
            album(st, r, "0");
            JsonArray a = new JsonArray();
            for (JsonObject al : st.of("albums", r.sid())) {
                a.add(albumItem(st, al));
            }
            return a;
        });
        s.on("/app/teachstyle/albuminfo", r -> albumItem(st, r.mine("albums", "albumid", "相册")));
        s.on("/app/teachstyle/albumedit", r -> {
            JsonObject al = r.mine("albums", "albumid", "相册");
            if (r.p.containsKey("name") && r.s("name").isEmpty()) {
                throw r.fail("请填写相册名称");
            }
            for (String k : new String[]{"name", "intro"}) {
                if (r.p.containsKey(k)) {
                    al.addProperty(k, r.s(k));
                }
            }
            al.addProperty("etime", Store.now());
            return null;
        });
        s.on("/app/teachstyle/albumdelete", r -> {
            JsonObject al = r.mine("albums", "albumid", "相册");
            if (num(al, "isdefault") == 1) {
                throw r.fail("默认相册不能删除");
            }
            st.remove("albums", str(al, "id"));
            st.list("photos").removeIf(p -> str(al, "id").equals(str(p, "albumid")));
            return null;
        });
        s.on("/app/teachstyle/themelist", r -> st.refArr("themes"));
        s.on("/app/teachstyle/themes", r -> st.refArr("themes"));
        s.on("/app/teachstyle/photolist", r -> {
            List<String> themes = Store.ids(r.s("theme"));
            return photoPage(st, r, p -> r.s("albumid").equals(str(p, "albumid"))
                    && (themes.isEmpty() || themes.contains(str(p, "themeid")))
                    && (r.s("stime").isEmpty() || str(p, "ctime").compareTo(r.day("stime")) >= 0)
                    && (r.s("etime").isEmpty() || str(p, "ctime").substring(0, 10).compareTo(r.day("etime")) <= 0));
        });
        s.on("/app/teachstyle/photosearch", r -> photoPage(st, r, p -> !r.s("keyword").isEmpty()
                && str(p, "student_name").contains(r.s("keyword"))));
        s.on("/app/teachstyle/upload", r -> {
            String cls = r.s("class_id").isEmpty() ? "0" : r.s("class_id");
            JsonObject al = album(st, r, cls);
            JsonObject theme = theme(st, r.s("theme_id"));
            StringBuilder names = new StringBuilder();
            for (String id : Store.ids(r.s("student_ids"))) {
                names.append(names.length() > 0 ? "," : "").append(str(st.mine("students", id, r.sid(), "学员"), "name"));
            }
            int n = 0;
            for (int i = 1; r.files.containsKey("photos_" + i) || i <= r.files.size(); i++) {
                byte[] b = r.files.get("photos_" + i);
                if (b == null) {
                    continue;
                }
                String url = r.srv.saveFile(b);
                String fname = r.fileNames.getOrDefault("photos_" + i, "photo.jpg");
                st.add("photos", o("sid", r.sid(), "albumid", str(al, "id"), "class_id", cls, "classname",
                        str(al, "classname"), "student_id", r.s("student_ids"), "student_name", names.toString(),
                        "themeid", str(theme, "themeid"), "themename", str(theme, "name"), "filename", fname,
                        "extension", "jpg", "filepath", url, "thumb", url, "thumbnail", url, "filesize",
                        String.valueOf(b.length), "mime", "image/jpeg", "width", "", "height", "", "ctime",
                        Store.now(), "etime", Store.now(), "status", "0"));
                n++;
            }
            if (n == 0) {
                throw r.fail("请选择照片");
            }
            return null;
        });
        s.on("/app/teachstyle/getstulist", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : st.of("classes", r.sid())) {
                if (!"0".equals(r.s("class_id")) && !r.s("class_id").isEmpty() && !r.s("class_id").equals(str(c, "id"))) {
                    continue;
                }
                JsonArray sl = new JsonArray();
                for (String id : Store.ids(str(c, "student_ids"))) {
                    JsonObject stu = st.get("students", id);
                    if (stu != null && Store.match(r.s("keyword"), stu, "name")) {
                        sl.add(o("name", str(stu, "name"), "student_id", id, "class_id", str(c, "id"),
                                "class_name", str(c, "name")));
                    }
                }
                if (sl.size() > 0) {
                    l.add(o("class_name", str(c, "name"), "class_id", str(c, "id"), "slist", sl));
                }
            }
            return Store.page(l, r, "list");
        });
        s.on("/app/teachstyle/photostudentedit", r -> {
            JsonObject p = r.mine("photos", "photoid", "照片");
            // 学员可多选（逗号分隔）；所选学员在别的班级时，照片移到那个班级的相册
            StringBuilder names = new StringBuilder();
            for (String id : Store.ids(r.s("studentid"))) {
                names.append(names.length() > 0 ? "," : "").append(str(st.mine("students", id, r.sid(), "学员"), "name"));
            }
            p.addProperty("student_id", r.s("studentid"));
            p.addProperty("student_name", names.toString());
            if (!r.s("class_id").isEmpty() && !r.s("class_id").equals(str(p, "class_id"))) {
                JsonObject al = album(st, r, r.s("class_id"));
                p.addProperty("albumid", str(al, "id"));
                p.addProperty("class_id", r.s("class_id"));
                p.addProperty("classname", str(al, "classname"));
            }
            p.addProperty("etime", Store.now());
            return null;
        });
        s.on("/app/teachstyle/photothemeedit", r -> {
            JsonObject p = r.mine("photos", "photoid", "照片");
            JsonObject t = theme(st, r.s("themeid"));
            if (t == null) {
                throw r.fail("主题不存在");
            }
            p.addProperty("themeid", str(t, "themeid"));
            p.addProperty("themename", str(t, "name"));
            return null;
        });
        s.on("/app/teachstyle/photodelete", r -> {
            for (String id : Store.ids(r.s("photoid"))) {
                st.remove("photos", str(st.mine("photos", id, r.sid(), "照片"), "id"));
            }
            return null;
        });
        s.on("/app/teachstyle/shareadd", r -> {
            List<String> ids = Store.ids(r.s("photoid"));
            if (ids.isEmpty()) {
                throw r.fail("请选择照片");
            }
            JsonObject first = st.mine("photos", ids.get(0), r.sid(), "照片");
            StringBuilder stu = new StringBuilder();
            for (String id : ids) {
                stu.append(stu.length() > 0 ? "," : "").append(str(st.mine("photos", id, r.sid(), "照片"), "student_id"));
            }
            JsonObject sh = st.add("shares", o("sid", r.sid(), "photoid", String.join(",", ids), "student_id",
                    stu.toString(), "thumbnail", str(first, "thumb"), "title", r.s("title"), "imgsrc",
                    str(first, "filepath"), "ctime", Store.now(), "classname", str(first, "classname")));
            sh.addProperty("shareid", str(sh, "id"));
            sh.addProperty("shareUrl", r.srv.base() + "/h5/share/" + str(sh, "id"));
            return sh;
        });
        s.on("/app/teachstyle/shareinfo", r -> {
            JsonObject sh = r.mine("shares", "shareid", "分享");
            List<String> ids = Store.ids(str(sh, "photoid"));
            JsonObject info = Store.copy(sh);
            info.addProperty("schoolname", str(AccountApi.agency(st, r.sid()), "name"));
            info.addProperty("schoolUrl", r.srv.base() + "/h5/" + r.sid() + "/school");
            return o("photo", days(st.where("photos", p -> ids.contains(str(p, "id")))), "shareInfo", info);
        });
        s.on("/app/teachstyle/photoshare", r -> {
            JsonObject p = r.mine("photos", "photoid", "照片");
            return o("title", str(p, "themename"), "themeid", str(p, "themeid"), "qrcode",
                    r.srv.qrUrl("photo", str(p, "id")), "thumb", str(p, "thumb"), "original", str(p, "filepath"),
                    "schoolname", str(AccountApi.agency(st, r.sid()), "name"), "classname", str(p, "classname"),
                    "photoid", str(p, "id"));
        });
    }

    static JsonObject theme(Store st, String id) {
        for (JsonElement e : st.refArr("themes")) {
            if (id.equals(str(e.getAsJsonObject(), "themeid"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** 班级的相册（"0" = 默认相册），没有就建 */
    static JsonObject album(Store st, StubServer.Req r, String cls) throws StubServer.Fail {
        for (JsonObject al : st.of("albums", r.sid())) {
            if (cls.equals(str(al, "class_id"))) {
                return al;
            }
        }
        JsonObject c = "0".equals(cls) ? null : st.mine("classes", cls, r.sid(), "班级");
        JsonObject al = st.add("albums", o("sid", r.sid(), "class_id", cls, "classname", str(c, "name"), "name",
                c == null ? "默认相册" : str(c, "name"), "intro", "", "isdefault", c == null ? 1 : 0, "status", "0",
                "ctime", Store.now(), "etime", Store.now()));
        al.addProperty("albumid", str(al, "id"));
        return al;
    }

    static JsonObject albumItem(Store st, JsonObject al) {
        JsonObject e = Store.copy(al);
        List<JsonObject> ps = st.where("photos", p -> str(al, "id").equals(str(p, "albumid")));
        e.addProperty("total", String.valueOf(ps.size()));
        e.addProperty("thumbnail", ps.isEmpty() ? "" : str(ps.get(ps.size() - 1), "thumb"));
        e.addProperty("isdefault", Store.ni(al, "isdefault"));
        JsonObject c = st.get("classes", str(al, "class_id"));
        e.addProperty("isclassend", c != null && "1".equals(str(c, "status")));
        return e;
    }

    static JsonObject photoPage(Store st, StubServer.Req r, java.util.function.Predicate<JsonObject> f) {
        List<JsonObject> l = st.where("photos", p -> r.sid().equals(str(p, "sid")) && f.test(p));
        l.sort((a, b) -> Double.compare(num(b, "id"), num(a, "id")));
        if (!r.s("lastphotoid").isEmpty()) {
            l.removeIf(p -> num(p, "id") >= num(o("v", r.s("lastphotoid")), "v"));
        }
        JsonObject pg = Store.page(l, r.s("lastphotoid").isEmpty() ? r.i("page", 1) : 1, r.i("pagesize", 20), "list");
        List<JsonObject> ps = new ArrayList<>();
        for (JsonElement e : pg.getAsJsonArray("list")) {
            ps.add(e.getAsJsonObject());
        }
        pg.add("list", days(ps));
        return pg;
    }

    /** 照片按天分组：[{ctime, ctime_en, list}] */
    static JsonArray days(List<JsonObject> ps) {
        Map<String, JsonArray> by = new LinkedHashMap<>();
        for (JsonObject p : ps) {
            JsonObject e = Store.copy(p);
            e.addProperty("photoid", str(p, "id"));
            by.computeIfAbsent(str(p, "ctime").substring(0, 10), k -> new JsonArray()).add(e);
        }
        JsonArray a = new JsonArray();
        by.forEach((d, l) -> a.add(o("ctime", d, "ctime_en", d.replace("-", "/"), "list", l)));
        return a;
    }
}
