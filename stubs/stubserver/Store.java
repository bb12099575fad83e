// Stand-in for the app's API server: its in-memory data store, filled at start from the class-path
// files stubdata/seed.json (records made by the parents' side) and refdata.json (reference lists).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Pattern;

/**
 * 内存数据：每个集合是一组 JsonObject 记录，记录以 "id" 为键，按机构 "sid" 区分。
 */
public class Store {

    static final SecureRandom RND = new SecureRandom();
    private static final Pattern DATE = Pattern.compile("\\d{4}-\\d{2}-\\d{2}");
    final Map<String, List<JsonObject>> coll = new HashMap<>();
    /** 非数组的参考数据（如 appguide、upgrade） */
    final Map<String, JsonElement> ref = new HashMap<>();
    int seq = 5000;
    /** 与平台签了合同的机构（/home/appindex 的 isCompact）：都没签，只有测试调用 signContract 签上 */
    final Set<String> contracts = new HashSet<>();

    void load(String name) {
        InputStream in = Store.class.getResourceAsStream("/stubdata/" + name);
        if (in == null) {
            throw new IllegalStateException("missing class-path data file stubdata/" + name);
        }
        JsonObject root = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        // "_date" is the day the file's dates were written for: they move with the calendar, so that
        // "two days ago" in the data stays two days ago on the day the server starts
        if (root.has("_date")) {
            shift(root, ChronoUnit.DAYS.between(LocalDate.parse(root.remove("_date").getAsString()), LocalDate.now()));
        }
        for (Map.Entry<String, JsonElement> e : root.entrySet()) {
            if (e.getValue().isJsonArray() && (e.getValue().getAsJsonArray().size() == 0
                    || e.getValue().getAsJsonArray().get(0).isJsonObject())) {
                List<JsonObject> l = list(e.getKey());
                for (JsonElement x : e.getValue().getAsJsonArray()) {
                    l.add(x.getAsJsonObject());
                }
            } else {
                ref.put(e.getKey(), e.getValue());
            }
        }
    }

    private static JsonElement shift(JsonElement e, long days) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
                x.setValue(shift(x.getValue(), days));
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                a.set(i, shift(a.get(i), days));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && DATE.matcher(e.getAsString()).lookingAt()) {
            String s = e.getAsString();
            return new JsonPrimitive(LocalDate.parse(s.substring(0, 10)).plusDays(days) + s.substring(10));
        }
        return e;
    }

    public List<JsonObject> list(String c) {
        return coll.computeIfAbsent(c, k -> new ArrayList<>());
    }

    /** 集合中属于机构 sid 的记录 */
    public List<JsonObject> of(String c, String sid) {
        return where(c, o -> sid.equals(str(o, "sid")));
    }

    public List<JsonObject> where(String c, Predicate<JsonObject> f) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list(c)) {
            if (f.test(o)) {
                out.add(o);
            }
        }
        return out;
    }

    public JsonObject get(String c, String id) {
        return find(c, "id", id);
    }

    public JsonObject find(String c, String key, String v) {
        if (v == null || v.isEmpty()) {
            return null;
        }
        for (JsonObject o : list(c)) {
            if (v.equals(str(o, key))) {
                return o;
            }
        }
        return null;
    }

    /** 按 id 取本机构的记录，取不到则失败 */
    public JsonObject mine(String c, String id, String sid, String what) throws StubServer.Fail {
        JsonObject o = get(c, id);
        if (o == null || !sid.equals(str(o, "sid"))) {
            throw new StubServer.Fail(what + "不存在");
        }
        return o;
    }

    /** 机构 sid 与平台签合同（测试用） */
    public void signContract(String sid) {
        contracts.add(sid);
    }

    public String nextId() {
        return String.valueOf(++seq);
    }

    public JsonObject add(String c, JsonObject o) {
        if (str(o, "id").isEmpty()) {
            o.addProperty("id", nextId());
        }
        list(c).add(o);
        return o;
    }

    public boolean remove(String c, String id) {
        return list(c).removeIf(o -> id.equals(str(o, "id")));
    }

    public JsonArray refArr(String k) {
        JsonElement e = ref.get(k);
        if (e != null) {
            return e.getAsJsonArray();
        }
        JsonArray a = new JsonArray();
        for (JsonObject o : list(k)) {
            a.add(o);
        }
        return a;
    }

    // ---- 小工具 ----

    public static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static double num(JsonObject o, String k) {
        try {
            return Double.parseDouble(str(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int ni(JsonObject o, String k) {
        return (int) num(o, k);
    }

    public static String money(double d) {
        return String.format("%.2f", d);
    }

    public static JsonObject copy(JsonObject o) {
        return o.deepCopy();
    }

    /** o("k1", v1, "k2", v2, ...) */
    public static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            put(o, (String) kv[i], kv[i + 1]);
        }
        return o;
    }

    public static void put(JsonObject o, String k, Object v) {
        if (v instanceof JsonElement) {
            o.add(k, (JsonElement) v);
        } else if (v instanceof Number) {
            o.addProperty(k, (Number) v);
        } else if (v instanceof Boolean) {
            o.addProperty(k, (Boolean) v);
        } else if (v instanceof List) {
            o.add(k, arr((List<?>) v));
        } else {
            o.addProperty(k, v == null ? "" : v.toString());
        }
    }

    public static JsonArray arr(List<?> l) {
        JsonArray a = new JsonArray();
        for (Object x : l) {
            a.add(x instanceof JsonElement ? (JsonElement) x : new JsonPrimitive(String.valueOf(x)));
        }
        return a;
    }

    /** 分页：{listKey:[...], page:{total(页数), page, count, pagesize, pageSize, haveNext}} */
    public static JsonObject page(List<JsonObject> items, int page, int size, String listKey) {
        page = Math.max(page, 1);
        size = size <= 0 ? 20 : size;
        int pages = (items.size() + size - 1) / size;
        JsonArray a = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(items.size(), page * size); i++) {
            a.add(items.get(i));
        }
        JsonObject out = new JsonObject();
        out.add(listKey, a);
        out.add("page", o("total", pages, "page", page, "count", items.size(), "pagesize", size,
                "pageSize", size, "haveNext", page < pages ? 1 : 0));
        return out;
    }

    public static JsonObject page(List<JsonObject> items, StubServer.Req r, String listKey) {
        return page(items, r.i("page", 1), r.i("pagesize", 20), listKey);
    }

    /** 关键字匹配任一字段（空关键字全部匹配） */
    public static boolean match(String kw, JsonObject o, String... keys) {
        if (kw == null || kw.isEmpty()) {
            return true;
        }
        for (String k : keys) {
            if (str(o, k).contains(kw)) {
                return true;
            }
        }
        return false;
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static String today() {
        return now().substring(0, 10);
    }

    public static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RND.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    public static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : d) {
                sb.append(String.format("%02x", x));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** 逗号分隔的 id 列表 */
    public static List<String> ids(String s) {
        List<String> out = new ArrayList<>();
        for (String x : s.split(",")) {
            if (!x.trim().isEmpty() && !"null".equals(x.trim())) {
                out.add(x.trim());
            }
        }
        return out;
    }
}
