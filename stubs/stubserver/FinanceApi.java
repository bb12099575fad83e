// Stand-in for the app's API server: the finance (cash-flow book) paths /app/finance/* of the finance
// screens, with the figures computed from the recorded flows.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static stubserver.Store.num;
import static stubserver.Store.o;
import static stubserver.Store.str;

/**
 * 流水 flows：amount 进账为正、出账为负；time 为交易时间。统计按年(1)/月(2)/周(3)。
 */
class FinanceApi {

    static void register(StubServer s) {
        Store st = s.st;
        s.on("/app/finance/typelist", r -> LegacyApi.filter(st.refArr("fintypes"), "flag", r.s("type")));
        s.on("/app/finance/add", r -> {
            JsonObject f = o("id", st.nextId(), "sid", r.sid(), "status", 1, "addtime", Store.now(), "op_uid", r.uid(),
                    "stuid", r.s("stuid"), "tid", r.s("tid"), "period", r.s("period"), "desc", r.s("desc"));
            edit(st, r, f);
            st.add("flows", f);
            return null;
        });
        s.on("/app/finance/update", r -> {
            edit(st, r, r.mine("flows", "id", "流水"));
            return null;
        });
        s.on("/app/finance/delete", r -> {
            st.remove("flows", str(r.mine("flows", "id", "流水"), "id"));
            return null;
        });
        s.on("/app/finance/summary", r -> {
            List<JsonObject> l = flows(st, r.sid(), "", "9999");
            double[] t = sums(l);
            JsonObject last = null;
            for (JsonObject f : l) {
                last = last == null || str(f, "addtime").compareTo(str(last, "addtime")) > 0 ? f : last;
            }
            String now = Store.now();
            JsonObject out = o("sid", r.sid(), "account", t[0] - t[1], "in", Store.money(t[0]), "out",
                    Store.money(t[1]), "updatetime", str(last, "updatetime"), "status", 1, "year",
                    period(st, r.sid(), 1, now), "month", period(st, r.sid(), 2, now), "week", period(st, r.sid(), 3, now));
            if (last != null) {
                out.add("last", item(last));
            }
            return out;
        });
        s.on("/app/finance/cnt", r -> {
            int type = Math.max(1, Math.min(3, r.i("type", 2)));
            String time = r.s("time").isEmpty() ? Store.now() : r.s("time");
            String[] b = bounds(type, time);
            List<JsonObject> l = flows(st, r.sid(), b[0], b[1]);
            JsonObject out = period(st, r.sid(), type, time);
            for (String k : new String[]{"in", "out", "sum"}) {
                out.addProperty(k, Store.money(num(out, k)));
            }
            JsonArray list = new JsonArray();
            if (type == 3) {
                for (JsonObject f : l) {
                    list.add(item(f));
                }
            } else {
                Map<String, List<JsonObject>> by = new TreeMap<>((x, y) -> y.compareTo(x));
                for (JsonObject f : l) {
                    by.computeIfAbsent(str(f, "time").substring(0, type == 1 ? 7 : 10), k -> new ArrayList<>()).add(f);
                }
                by.forEach((k, fs) -> {
                    double[] t = sums(fs);
                    JsonObject e = o("in", Store.money(t[0]), "out", Store.money(t[1]), "sum", Store.money(t[0] - t[1]),
                            "amount", t[0] - t[1], "year", Integer.parseInt(k.substring(0, 4)),
                            "month", Integer.parseInt(k.substring(5, 7)));
                    if (type == 2) {
                        e.addProperty("time", k);
                    }
                    list.add(e);
                });
            }
            out.add("list", list);
            JsonArray top = new JsonArray();
            Calendar c = cal(time);
            // 五段，所问的那段居中：app 选中第三段
            c.add(type == 1 ? Calendar.YEAR : type == 2 ? Calendar.MONTH : Calendar.WEEK_OF_YEAR, -2);
            for (int i = 0; i < 5; i++) {
                String t = fmt(c.getTime());
                JsonObject p = period(st, r.sid(), type, t);
                top.add(o("time", str(p, "start_time").substring(0, type == 1 ? 4 : type == 2 ? 7 : 10),
                        "in", Store.money(num(p, "in")), "out", Store.money(num(p, "out")),
                        "sum", Store.money(num(p, "sum"))));
                c.add(type == 1 ? Calendar.YEAR : type == 2 ? Calendar.MONTH : Calendar.WEEK_OF_YEAR, 1);
            }
            out.add("toplist", top);
            return out;
        });
        s.on("/app/finance/flowall", r -> {
            Map<Integer, Map<Integer, List<JsonObject>>> years = new TreeMap<>((x, y) -> y - x);
            for (JsonObject f : flows(st, r.sid(), "", "9999")) {
                if (Store.match(r.s("key"), f, "type_name", "desc")) {
                    String t = str(f, "time");
                    years.computeIfAbsent(Integer.parseInt(t.substring(0, 4)), k -> new TreeMap<>((x, y) -> y - x))
                            .computeIfAbsent(Integer.parseInt(t.substring(5, 7)), k -> new ArrayList<>()).add(f);
                }
            }
            JsonArray list = new JsonArray();
            double[] all = new double[2];
            years.forEach((y, months) -> {
                JsonArray ms = new JsonArray();
                double[] yt = new double[2];
                months.forEach((m, fs) -> {
                    double[] t = sums(fs);
                    ms.add(o("month", m, "in", t[0], "out", t[1], "sum", t[0] - t[1]));
                    yt[0] += t[0];
                    yt[1] += t[1];
                });
                all[0] += yt[0];
                all[1] += yt[1];
                list.add(o("year", y, "in", yt[0], "out", yt[1], "sum", yt[0] - yt[1], "list", ms));
            });
            return o("list", list, "in", Store.money(all[0]), "out", Store.money(all[1]),
                    "sum", Store.money(all[0] - all[1]));
        });
    }

    /** add/update 共用：类型、支付方式、金额、时间 */
    static void edit(Store st, StubServer.Req r, JsonObject f) throws StubServer.Fail {
        double amount = num(o("v", r.s("amount")), "v");
        if (amount == 0 || r.s("type_name").isEmpty()) {
            throw r.fail("请填写金额和类型");
        }
        String time = r.s("time");
        if (!time.matches("\\d{4}-\\d{2}-\\d{2}.*")) {
            throw r.fail("请选择交易时间");
        }
        int type = r.i("type", 0);
        for (JsonElement e : st.refArr("fintypes")) {
            type = r.s("type_name").equals(str(e.getAsJsonObject(), "type_name")) ? Store.ni(e.getAsJsonObject(), "type") : type;
        }
        f.addProperty("type", type);
        f.addProperty("type_name", r.s("type_name"));
        f.addProperty("pay_type", r.i("pay_type", 0));
        f.addProperty("amount", amount);
        f.addProperty("flag", amount > 0 ? 1 : 0);
        f.addProperty("time", time.length() == 10 ? time + " 00:00:00" : time);
        f.addProperty("updatetime", Store.now());
    }

    static JsonObject item(JsonObject f) {
        JsonObject e = Store.copy(f);
        e.addProperty("id", Long.parseLong(str(f, "id")));
        return e;
    }

    static List<JsonObject> flows(Store st, String sid, String from, String to) {
        List<JsonObject> l = st.where("flows", f -> sid.equals(str(f, "sid")) && str(f, "time").compareTo(from) >= 0
                && str(f, "time").substring(0, 10).compareTo(to) <= 0);
        l.sort((a, b) -> str(b, "time").compareTo(str(a, "time")));
        return l;
    }

    /** {进账, 出账} */
    static double[] sums(List<JsonObject> l) {
        double[] t = new double[2];
        for (JsonObject f : l) {
            t[num(f, "amount") > 0 ? 0 : 1] += Math.abs(num(f, "amount"));
        }
        return t;
    }

    /** 某时刻所在年/月/周的 {in, out, sum, start_time, end_time} */
    static JsonObject period(Store st, String sid, int type, String time) {
        String[] b = bounds(type, time);
        double[] t = sums(flows(st, sid, b[0], b[1]));
        return o("in", t[0], "out", t[1], "sum", t[0] - t[1], "start_time", b[0], "end_time", b[1]);
    }

    static String[] bounds(int type, String time) {
        Calendar c = cal(time);
        if (type == 1) {
            c.set(Calendar.DAY_OF_YEAR, 1);
        } else if (type == 2) {
            c.set(Calendar.DAY_OF_MONTH, 1);
        } else {
            c.add(Calendar.DAY_OF_MONTH, -((c.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        }
        String from = fmt(c.getTime());
        c.add(type == 1 ? Calendar.YEAR : type == 2 ? Calendar.MONTH : Calendar.WEEK_OF_YEAR, 1);
        c.add(Calendar.DAY_OF_MONTH, -1);
        return new String[]{from, fmt(c.getTime())};
    }

    static Calendar cal(String time) {
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(time.length() >= 10 ? time.substring(0, 10)
                    : time.length() == 7 ? time + "-01" : time + "-01-01"));
        } catch (Exception e) {
            c.setTime(new Date());
        }
        return c;
    }

    static String fmt(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd").format(d);
    }
}
