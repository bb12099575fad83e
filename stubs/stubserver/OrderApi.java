// Stand-in for the app's API server: orders and their operations, payment codes, exchange codes and the
// statistics computed from orders, class sessions and sign-ins (areas E and F).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Store.money;
import static stubserver.Store.num;
import static stubserver.Store.o;
import static stubserver.Store.str;

/**
 * 订单状态：0 未付款新单，20 已付款，21 待上课（已接单），30 退款待审核，32 退款失败，40 已退款，50 已拒绝，
 * 70 已开课，80 已完成，10 已取消。op 的 id 即 /app/order/operate 的 type。
 */
class OrderApi {

    static final String[] METHODS = {"", "刷卡", "现金", "转账", "微信", "支付宝", "其他"};

    static void register(StubServer s) {
        Store st = s.st;
        s.on("/app/order/list", r -> {
            List<JsonObject> l = new ArrayList<>();
            int ps = r.i("pay_status", -1), tab = r.i("source", -1);
            for (JsonObject x : mine(st, r.sid())) {
                if ((ps < 0 || filterState(x) == ps) && (tab < 0 || tab == tab(x))
                        && Store.match(r.s("keyword"), x, "id", "stu_name", "phone")) {
                    l.add(listItem(x));
                }
            }
            return Store.page(l, r, "list");
        });
        s.on("/app/order/detail", r -> detail(st, r.mine("orders", "id", "订单")));
        s.on("/app/order/operate", r -> {
            operate(st, r, r.mine("orders", "orderid", "订单"));
            return null;
        });
        s.on("/app/order/getrefund", r -> {
            JsonObject x = r.mine("orders", "orderid", "订单");
            if (!x.has("refund")) {
                throw r.fail("该订单没有退款申请");
            }
            JsonObject f = Store.copy(x.getAsJsonObject("refund"));
            f.addProperty("orderid", str(x, "id"));
            f.addProperty("pay_price", str(x, "pay_price"));
            f.addProperty("username", str(x, "stu_name"));
            f.addProperty("usermobiel", str(x, "phone"));
            f.addProperty("sid", r.sid());
            f.addProperty("price_disable", num(x, "status") == 30 ? 0 : 1);
            return f;
        });
        s.on("/app/school/createpaycode", r -> {
            double price = num(o("p", r.s("sku_tuition")), "p"), disc = r.s("discount").isEmpty() ? 100
                    : num(o("p", r.s("discount")), "p"), total = price * disc / 100 - num(o("p", r.s("discount_price")), "p");
            JsonObject prod = o("status", 0, "tuition", money(price), "quantity", "1", "course_hours",
                    r.s("sku_unit_nums"), "give_hours", "0", "discount_price", r.s("discount_price"),
                    "discount_scale", r.s("discount"), "month", r.s("month"));
            if (r.i("is_new_course", 0) == 0) {
                JsonObject c = r.mine("courses", "cid", "课程");
                JsonObject sku = null;
                for (JsonElement e : c.getAsJsonArray("skus")) {
                    sku = str(e.getAsJsonObject(), "id").equals(r.s("sku_id")) ? e.getAsJsonObject() : sku;
                }
                if (sku == null) {
                    throw r.fail("课程规格不存在");
                }
                Store.put(prod, "cid", str(c, "id"));
                Store.put(prod, "skuid", str(sku, "id"));
                Store.put(prod, "name", str(c, "name"));
                Store.put(prod, "logo", str(c, "logo"));
            } else if (r.s("course_name").isEmpty()) {
                throw r.fail("请填写课程名称");
            } else {
                Store.put(prod, "name", r.s("course_name"));
            }
            if (total <= 0 || disc > 100 || disc < 0) {
                throw r.fail("收款金额不正确");
            }
            prod.addProperty("price", money(total));
            JsonObject od = st.add("orders", o("sid", r.sid(), "lid", "", "stu_name", "", "phone", "",
                    "products", List.of(prod), "order_price", money(total), "pay_price", "0.00", "refund_price", "0.00",
                    "status", 0, "source", 0, "ordertime", Store.now(), "order_flows", new JsonArray(),
                    "sales_uid", r.uid()));
            JsonObject ag = AccountApi.agency(st, r.sid());
            return o("path", r.srv.qrUrl("pay", str(od, "id")), "pay_price", money(total), "sb_short_name",
                    str(ag, "sb_short_name"));
        });
        s.on("/app/activity/getcode", r -> code(st, r));
        s.on("/app/activity/usecode", r -> {
            JsonObject c = code(st, r);
            if ("2".equals(str(c, "status"))) {
                throw r.fail("兑换码已使用");
            }
            if ("2".equals(str(c, "is_expire"))) {
                throw r.fail("兑换码已过期");
            }
            JsonObject real = st.find("codes", "code", r.s("code"));
            real.addProperty("status", "2");
            real.addProperty("use_time", Store.now());
            real.addProperty("utime", Store.now());
            return null;
        });
        // 统计
        s.on("/app/statssale/list", r -> {
            String sid = r.s("searchSid").isEmpty() || !branches(st, r.sid()).contains(r.s("searchSid"))
                    ? r.sid() : r.s("searchSid");
            String[] range = period(r);
            double price = 0, pay = 0, unpay = 0;
            int n = 0;
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject x : mine(st, sid)) {
                String d = str(x, "ordertime");
                if (d.compareTo(range[0]) < 0 || d.substring(0, 10).compareTo(range[1]) > 0
                        || !Store.match(r.s("phone"), x, "phone") || !Store.match(r.s("name"), x, "stu_name")
                        || !Store.match(r.s("course_name"), firstProduct(x), "name")) {
                    continue;
                }
                pay += num(x, "pay_price") - num(x, "refund_price");
                if (effective(x)) {
                    n++;
                    price += num(x, "order_price");
                    unpay += unpay(x);
                }
                l.add(o("id", str(x, "id"), "orderid", str(x, "id"), "order_price", str(x, "order_price"),
                        "pay_price", str(x, "pay_price"), "unpay", money(unpay(x)), "ordertime", d, "phone",
                        str(x, "phone"), "schoolName", str(AccountApi.agency(st, sid), "sb_short_name"),
                        "courseName", str(firstProduct(x), "name"), "sid", sid, "stu_name", str(x, "stu_name")));
            }
            JsonObject pg = Store.page(l, r, "orders");
            pg.add("total", o("price", money(price), "pay_price", money(pay), "unpay_price", money(unpay),
                    "order_nums", String.valueOf(n)));
            return pg;
        });
        s.on("/app/statssale/getbschs", r -> {
            JsonArray a = new JsonArray();
            for (String sid : branches(st, r.sid())) {
                JsonObject ag = AccountApi.agency(st, sid);
                a.add(o("id", sid, "sb_short_name", str(ag, "sb_short_name"), "type", sid.equals(r.sid()) ? 0 : 1));
            }
            return o("list", a);
        });
        s.on("/app/statssale/todaynums", r -> o("num", st.where("orders", x -> r.sid().equals(str(x, "sid"))
                && str(x, "ordertime").startsWith(Store.today())).size()));
        s.on("/app/statssale/isBSchs", r -> o("isBSch", branches(st, r.sid()).size() > 1 ? "1" : "0"));
        s.on("/app/statsteacher/hour", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject u : st.of("users", r.sid())) {
                if (!r.s("id").isEmpty() && !r.s("id").equals(str(u, "id"))) {
                    continue;
                }
                List<JsonObject> rows = teacherRows(st, r, str(u, "id"));
                if (rows.isEmpty() && !"1".equals(str(u, "is_teacher"))) {
                    continue;
                }
                int stu = 0, arrange = 0, finish = 0;
                StringBuilder courses = new StringBuilder();
                for (JsonObject x : rows) {
                    stu += Store.ni(x, "stu_num");
                    arrange += Store.ni(x, "arrange");
                    finish += Store.ni(x, "finish");
                    if (courses.indexOf(str(x, "course_name")) < 0) {
                        courses.append(courses.length() > 0 ? "," : "").append(str(x, "course_name"));
                    }
                }
                l.add(o("id", str(u, "id"), "name", str(u, "name"), "class_num", String.valueOf(rows.size()),
                        "stu_num", String.valueOf(stu), "course", courses.toString(), "arrange", String.valueOf(arrange),
                        "finish", String.valueOf(finish), "remain", String.valueOf(arrange - finish)));
            }
            return Store.page(l, r, "result");
        });
        s.on("/app/statsteacher/detail", r -> {
            JsonObject u = r.mine("users", "id", "老师");
            JsonObject pg = Store.page(teacherRows(st, r, str(u, "id")), r, "result");
            pg.addProperty("teacher_id", str(u, "id"));
            pg.addProperty("teacher_name", str(u, "name"));
            return pg;
        });
        s.on("/app/statstupre/list", r -> {
            List<JsonObject> l = new ArrayList<>();
            String[] range = period(r);
            for (JsonObject x : mine(st, r.sid())) {
                if (!effective(x) || str(x, "lid").isEmpty() || !Store.match(r.s("word"), x, "stu_name", "phone")
                        || str(x, "ordertime").compareTo(range[0]) < 0
                        || str(x, "ordertime").substring(0, 10).compareTo(range[1]) > 0) {
                    continue;
                }
                for (JsonElement e : x.getAsJsonArray("products")) {
                    String cid = str(e.getAsJsonObject(), "cid");
                    int[] h = CourseApi.hours(st, str(x, "lid"), cid);
                    String cls = "";
                    for (JsonObject c : st.list("classes")) {
                        if (cid.equals(str(c, "course_id")) && Store.ids(str(c, "student_ids")).contains(str(x, "lid"))) {
                            cls = str(c, "name");
                        }
                    }
                    l.add(o("uid", str(x, "lid"), "cid", cid, "name", str(x, "stu_name"), "course_name",
                            str(e.getAsJsonObject(), "name"), "total_periods", String.valueOf(h[0]), "sign_periods",
                            String.valueOf(h[1]), "rest_periods", String.valueOf(h[0] + h[2] - h[1]), "unsign_periods",
                            String.valueOf(h[4]), "give_periods", String.valueOf(h[2]), "orderid", str(x, "id"),
                            "ordertime", str(x, "ordertime"), "phone", str(x, "phone"), "class_name", cls));
                }
            }
            return Store.page(l, r, "list");
        });
        s.on("/app/statstupre/detail", r -> {
            JsonObject stu = r.mine("students", "student_id", "学员");
            List<JsonObject> l = new ArrayList<>();
            int sort = 0;
            for (JsonObject x : CourseApi.studentSessions(st, str(stu, "id"))) {
                JsonObject c = CourseApi.session(st, x);
                if (!r.s("cid").isEmpty() && !r.s("cid").equals(str(c, "course_id"))) {
                    continue;
                }
                JsonObject g = CourseApi.sign(st, str(x, "id"), str(stu, "id"));
                l.add(o("csid", str(x, "id"), "class_name", str(c, "class_name"), "period_sort", String.valueOf(++sort),
                        "teacher_name", str(c, "teacher_name"), "class_time", str(x, "date") + " " + str(x, "stime"),
                        "sign_type", g == null ? "0" : str(g, "type"), "sign_time", str(g, "time"), "class_status",
                        str(x, "date").compareTo(Store.today()) < 0 ? "1" : "0", "class_id", str(x, "class_id")));
            }
            JsonObject pg = Store.page(l, r, "list");
            pg.addProperty("stu_id", str(stu, "id"));
            pg.addProperty("stu_name", str(stu, "name"));
            pg.addProperty("course_name", str(st.get("courses", r.s("cid")), "name"));
            return pg;
        });
    }

    static List<JsonObject> mine(Store st, String sid) {
        List<JsonObject> l = st.of("orders", sid);
        l.sort((a, b) -> str(b, "ordertime").compareTo(str(a, "ordertime")));
        return l;
    }

    /** 本机构及其分校的 sid */
    static List<String> branches(Store st, String sid) {
        List<String> l = new ArrayList<>();
        l.add(sid);
        for (JsonObject a : st.where("agencies", a -> sid.equals(str(a, "pid")))) {
            l.add(str(a, "id"));
        }
        return l;
    }

    /** 统计区间 [起, 止]：day 0 今天、1 昨天、7/30 最近几天，或 beginDate..endDate */
    static String[] period(StubServer.Req r) {
        if (!r.s("beginDate").isEmpty() || !r.s("endDate").isEmpty()) {
            return new String[]{r.day("beginDate"), r.s("endDate").isEmpty() ? "9999" : r.day("endDate")};
        }
        if (r.s("day").isEmpty()) {
            return new String[]{"", "9999"};
        }
        int day = r.i("day", 0);
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        long now = System.currentTimeMillis(), d = 24 * 3600 * 1000L;
        String from = f.format(new Date(now - (day <= 1 ? day : day - 1) * d));
        return new String[]{from, day == 1 ? from : Store.today()};
    }

    static boolean effective(JsonObject x) {
        int s = Store.ni(x, "status");
        return s != 10 && s != 40 && s != 50;
    }

    static double unpay(JsonObject x) {
        return Math.max(0, num(x, "order_price") - num(x, "pay_price"));
    }

    /** 列表筛选用的支付状态：0 未付，1 部分，2 已付，3 已退款 */
    static int filterState(JsonObject x) {
        if (num(x, "status") == 40 || num(x, "refund_price") > 0) {
            return 3;
        }
        return num(x, "pay_price") <= 0 ? 0 : unpay(x) > 0 ? 1 : 2;
    }

    /**
     * 订单管理的页签（/app/order/list 的 source，App 的 OrderView 按页签发 1、2、7）：1 待处理，2 已完成
     * （完成、取消、拒绝的），7 退款（退款待审核、退款中、退款失败、已退款）。订单自己的 source 是下单渠道
     */
    static int tab(JsonObject x) {
        switch (Store.ni(x, "status")) {
            case 80:
            case 10:
            case 50:
                return 2;
            case 30:
            case 31:
            case 32:
            case 40:
                return 7;
            default:
                return 1;
        }
    }

    static String payDesc(JsonObject x) {
        return new String[]{"未支付", "部分支付", "已支付", "已退款"}[filterState(x)];
    }

    static int payState(JsonObject x) {
        return Math.min(filterState(x), 2) + 1;
    }

    static String statusDesc(JsonObject x) {
        switch (Store.ni(x, "status")) {
            case 0: return "新订单";
            case 10: return "已取消";
            case 20: return "已付款";
            case 21: return "待上课";
            case 30: return "退款待审核";
            case 31: return "退款中";
            case 32: return "退款失败";
            case 40: return "已退款";
            case 50: return "已拒绝";
            case 70: return "已开课";
            case 80: return "已完成";
            default: return "处理中";
        }
    }

    static String methodName(JsonObject x) {
        JsonArray f = x.getAsJsonArray("order_flows");
        return f == null || f.size() == 0 ? "" : str(f.get(f.size() - 1).getAsJsonObject(), "method_desc");
    }

    static JsonObject firstProduct(JsonObject x) {
        JsonArray p = x.getAsJsonArray("products");
        return p == null || p.size() == 0 ? new JsonObject() : p.get(0).getAsJsonObject();
    }

    /** 当前可做的操作 */
    static JsonArray ops(JsonObject x) {
        Map<Integer, String> m = new LinkedHashMap<>();
        int s = Store.ni(x, "status");
        if (s == 0 || s == 20) {
            m.put(5, "接单");
            m.put(6, "拒绝");
        } else if (s == 21 || s == 22 || s == 23 || s == 60) {
            m.put(2, "确认开课");
            if (num(x, "pay_price") <= 0) {
                m.put(4, "取消");
            }
        } else if (s == 70) {
            m.put(8, "完成");
        } else if (s == 30) {
            m.put(9, "退款审核");
        }
        if (effective(x) && s != 0 && s != 20 && s != 30 && s != 80 && unpay(x) > 0) {
            m.put(3, "收款");
        }
        if (effective(x) && s != 0 && s != 20 && s != 30 && num(x, "pay_price") > num(x, "refund_price")) {
            m.put(1, "退款");
        }
        JsonArray a = new JsonArray();
        m.forEach((k, v) -> a.add(o("name", v, "id", k)));
        return a;
    }

    /** 列表里 2 开课、8 完成是课程（product）上的操作，其余是订单上的 */
    static JsonArray ops(JsonObject x, boolean product) {
        JsonArray a = new JsonArray();
        for (JsonElement e : ops(x)) {
            int id = Store.ni(e.getAsJsonObject(), "id");
            if ((id == 2 || id == 8) == product) {
                a.add(e);
            }
        }
        return a;
    }

    static JsonObject listItem(JsonObject x) {
        JsonObject e = o("orderid", str(x, "id"), "ordertime", str(x, "ordertime"), "order_price",
                str(x, "order_price"), "op", ops(x, false), "unpay", money(unpay(x)), "order_desc", statusDesc(x),
                "status", Store.ni(x, "status"), "is_child", "0", "source", Store.ni(x, "source"), "source_desc",
                sourceDesc(x), "pay_price", str(x, "pay_price"), "pay_desc", payDesc(x), "refund_price",
                str(x, "refund_price"), "lid", str(x, "lid"), "stu_name", str(x, "stu_name"), "total_tuition",
                str(x, "order_price"), "phone", str(x, "phone"), "pay_status",
                x.getAsJsonArray("order_flows").size() > 1 ? 1 : 0);
        JsonArray prods = new JsonArray();
        for (JsonElement p : x.getAsJsonArray("products")) {
            JsonObject c = Store.copy(p.getAsJsonObject());
            c.addProperty("orderid", str(x, "id"));
            c.addProperty("source", Store.ni(x, "source"));
            c.addProperty("sid", str(x, "sid"));
            c.addProperty("course_hours", Store.ni(c, "course_hours"));
            c.addProperty("pay_status", 0);
            c.addProperty("status", String.valueOf(Store.ni(x, "status")));
            c.add("op", ops(x, true));
            c.remove("reason");
            prods.add(c);
        }
        e.add("prodects", prods);
        return e;
    }

    static String sourceDesc(JsonObject x) {
        switch (Store.ni(x, "source")) {
            case 0: return "门店";
            case 1: return "网站注册";
            case 2: return "APP/H5";
            case 7: return "APP平台";
            default: return "网站";
        }
    }

    static JsonObject detail(Store st, JsonObject x) {
        JsonObject e = Store.copy(x);
        e.addProperty("orderid", str(x, "id"));
        e.addProperty("pay_status", String.valueOf(payState(x)));
        e.addProperty("pay_desc", payDesc(x));
        e.addProperty("unpay", money(unpay(x)));
        e.addProperty("order_desc", statusDesc(x));
        e.addProperty("source_desc", sourceDesc(x));
        e.addProperty("ordertime_forapp", str(x, "ordertime").length() >= 16 ? str(x, "ordertime").substring(0, 16) : "");
        e.remove("refund");
        for (JsonElement p : e.getAsJsonArray("products")) {
            JsonObject c = p.getAsJsonObject();
            c.addProperty("orderid", str(x, "id"));
            c.addProperty("hours", str(c, "course_hours"));
            c.add("op", new JsonArray());
        }
        if (!e.has("userInfo")) {
            JsonObject stu = st.get("students", str(x, "lid"));
            e.add("userInfo", o("name", str(x, "stu_name"), "sex", str(stu, "sex"), "phone", str(x, "phone"),
                    "id_number", str(stu, "id_number"), "family_phone", str(stu, "family_phone"), "city", ""));
        }
        return e;
    }

    static void operate(Store st, StubServer.Req r, JsonObject x) throws StubServer.Fail {
        int type = r.i("type", 0), s = Store.ni(x, "status");
        boolean offered = false;
        for (JsonElement e : ops(x)) {
            offered |= num(e.getAsJsonObject(), "id") == type;
        }
        if (!offered) {
            throw r.fail("订单当前状态（" + statusDesc(x) + "）不能执行该操作");
        }
        switch (type) {
            case 5:
                x.addProperty("status", 21);
                break;
            case 6:
            case 4:
                x.addProperty("status", type == 6 ? 50 : 10);
                x.add("reason", reason(st, r, type == 6 ? "refusereasons" : "cancelreasons", "0.00"));
                break;
            case 2:
                x.addProperty("status", 70);
                break;
            case 8:
                x.addProperty("status", 80);
                break;
            case 3: {
                double m = num(o("m", r.s("money")), "m");
                int method = r.i("method", 0);
                if (m <= 0 || m > unpay(x) + 0.001 || method < 1 || method > 6) {
                    throw r.fail("收款金额或方式不正确");
                }
                x.addProperty("pay_price", money(num(x, "pay_price") + m));
                x.getAsJsonArray("order_flows").add(o("price", money(m), "money", money(m), "ctime", Store.now(),
                        "method", String.valueOf(method), "method_desc", METHODS[method]));
                JsonObject stu = st.get("students", str(x, "lid"));
                if (stu != null && num(stu, "type") == 0) {
                    stu.addProperty("type", 2);
                    stu.addProperty("signup_time", Store.now());
                }
                break;
            }
            case 9: {
                JsonObject f = x.getAsJsonObject("refund");
                if (f == null || !str(f, "id").equals(r.s("refund_id")) || r.i("result", -1) < 0) {
                    throw r.fail("退款申请不存在");
                }
                double m = r.s("rufund_price").isEmpty() ? num(f, "rufund_price") : num(o("m", r.s("rufund_price")), "m");
                boolean ok = r.i("result", 0) == 1;
                if (ok && (m <= 0 || m > num(x, "pay_price") + 0.001)) {
                    throw r.fail("退款金额不正确");
                }
                f.addProperty("audit_status", ok ? "1" : "2");
                f.addProperty("audit_remark", r.s("audit_remark"));
                f.addProperty("status", ok ? "1" : "2");
                f.addProperty("updatetime", Store.now());
                f.addProperty("op_id", r.uid());
                f.addProperty("op_name", str(r.user, "name"));
                if (ok) {
                    f.addProperty("rufund_price", money(m));
                    refunded(x, money(m), o("reason", str(f, "remarks"), "name", str(r.user, "name"), "date",
                            Store.now(), "price", money(m)));
                } else {
                    x.addProperty("status", 32);
                }
                break;
            }
            case 1: {
                double m = num(o("m", r.s("money")), "m");
                if (m <= 0 || m > num(x, "pay_price") - num(x, "refund_price") + 0.001 || s == 40) {
                    throw r.fail("退款金额不正确");
                }
                refunded(x, money(num(x, "refund_price") + m), reason(st, r, "refundreasons", money(m)));
                break;
            }
            default:
                throw r.fail("未知操作");
        }
    }

    /**
     * 退了款（机构自己退的，或同意了的退款申请）：订单已退款，记下这次退款 reason。退了款的课程：App 在订单详情里
     * 课程的“查看”上显示退款的金额、原因、日期和操作人
     */
    static void refunded(JsonObject x, String total, JsonObject reason) {
        x.addProperty("refund_price", total);
        x.addProperty("status", 40);
        x.add("reason", reason);
        for (JsonElement p : x.getAsJsonArray("products")) {
            JsonObject refund = Store.copy(reason);
            refund.addProperty("refund_price", str(reason, "price"));
            p.getAsJsonObject().addProperty("status", 40);
            p.getAsJsonObject().add("reason", refund);
        }
    }

    /**
     * 拒单、取消、退款的原因记录（App 的 POrderReasonEntity）：reason 是 App 从原因列表 list 里选的那条的文字，
     * 后接补充说明 extend；name 是操作的员工
     */
    static JsonObject reason(Store st, StubServer.Req r, String list, String price) {
        String text = str(st.find(list, "type", r.s("reason")), "name");
        if (!r.s("extend").isEmpty()) {
            text += text.isEmpty() ? r.s("extend") : "（" + r.s("extend") + "）";
        }
        return o("reason", text, "name", str(r.user, "name"), "date", Store.now(), "price", price);
    }

    static JsonObject code(Store st, StubServer.Req r) throws StubServer.Fail {
        JsonObject c = st.find("codes", "code", r.s("code"));
        if (c == null || !r.sid().equals(str(c, "sid"))) {
            throw r.fail("兑换码不存在");
        }
        JsonObject e = Store.copy(c);
        boolean expired = !str(c, "expire_time").isEmpty() && str(c, "expire_time").compareTo(Store.now()) < 0;
        e.addProperty("is_expire", expired ? "2" : "0");
        return e;
    }

    /** 老师按班级的课时（PTeacherHoursInfoItemEntity） */
    static List<JsonObject> teacherRows(Store st, StubServer.Req r, String uid) {
        Map<String, int[]> by = new LinkedHashMap<>();
        for (JsonObject x : CourseApi.sessions(st, r.sid())) {
            String d = str(x, "date");
            if (!uid.equals(str(x, "teacher_id")) || !r.s("stime").isEmpty() && d.compareTo(r.day("stime")) < 0
                    || !r.s("etime").isEmpty() && d.compareTo(r.day("etime")) > 0) {
                continue;
            }
            int[] n = by.computeIfAbsent(str(x, "class_id"), k -> new int[2]);
            n[0]++;
            boolean signed = !st.where("signs", g -> str(x, "id").equals(str(g, "csid"))).isEmpty();
            n[1] += signed || d.compareTo(Store.today()) < 0 ? 1 : 0;
        }
        List<JsonObject> l = new ArrayList<>();
        by.forEach((cid, n) -> {
            JsonObject c = st.get("classes", cid);
            l.add(o("class_id", cid, "class_name", str(c, "name"), "course_name",
                    str(st.get("courses", str(c, "course_id")), "name"), "stu_num",
                    String.valueOf(Store.ids(str(c, "student_ids")).size()), "arrange", String.valueOf(n[0]),
                    "finish", String.valueOf(n[1]), "remain", String.valueOf(n[0] - n[1])));
        });
        return l;
    }
}
