// Stand-in for the app's API server (app/report/upload hosts of ApiRoutes, ApiConfig and the report SDK):
// a small in-memory replacement on the JDK's HTTP server, listening on 127.0.0.1. Not the real service.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * 服务端替身：start(port) 在 127.0.0.1 上启动（port 0 = 任一空闲端口），port() 给出实际端口。
 * 每个 api 路径（小写匹配）对应一个 Handler；回复为 {code, msg, data} 信封，10000 成功，10100 登录失效。
 */
public class StubServer {

    static final Logger LOG = Logger.getLogger("stubserver");
    static final Gson GSON = new Gson();
    public static final int OK = 10000, EXPIRED = 10100, REGISTERED = 10105, FAIL = 10001;

    /** 处理一个路径的请求，返回 data（可为 null） */
    public interface Handler {
        Object handle(Req r) throws Fail;
    }

    /** 失败回复：code + msg */
    public static class Fail extends Exception {
        final int code;

        public Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }

        public Fail(String msg) {
            this(FAIL, msg);
        }
    }

    /** 一次请求：参数、上传文件、会话用户 */
    public static class Req {
        public final Map<String, String> p = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        public final Map<String, String> fileNames = new HashMap<>();
        public String path, token, kzvp;
        /** 成功回复的 msg：App 把它显示给用户的地方，handler 写上做了什么 */
        public String msg = "ok";
        public JsonObject user;
        public StubServer srv;

        public String s(String k) {
            String v = p.get(k);
            return v == null || "null".equals(v) ? "" : v.trim();
        }

        /** 参数 k 当日期读（2026-12-5 与 2026-12-05 同日），写成 yyyy-MM-dd 好与记录的日期比较；不是日期的原样 */
        public String day(String k) {
            try {
                return new SimpleDateFormat("yyyy-MM-dd").format(new SimpleDateFormat("yyyy-M-d").parse(s(k)));
            } catch (ParseException e) {
                return s(k);
            }
        }

        public int i(String k, int def) {
            try {
                return (int) Double.parseDouble(s(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public String sid() {
            return user == null ? "" : Store.str(user, "sid");
        }

        public String uid() {
            return user == null ? "" : Store.str(user, "id");
        }

        /** 本机构集合 c 中 id 为参数 key 的记录 */
        public JsonObject mine(String c, String key, String what) throws Fail {
            return srv.st.mine(c, s(key), sid(), what);
        }

        public Fail fail(String msg) {
            return new Fail(msg);
        }
    }

    /** 不要求登录的路径 */
    static final Set<String> OPEN = new HashSet<>(Arrays.asList("/public/login", "/public/register",
            "/public/code", "/index/getvcode", "/public/checkcodes", "/public/repwd", "/invite/appactivetion",
            "/public/appguide", "/app/public/getarea", "/public/appupgrade", "/public/logout",
            "/saas/statistic/report"));

    final Map<String, Handler> routes = new HashMap<>();
    public final Store st;
    final Map<String, String> sessions = new ConcurrentHashMap<>();
    final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    public final JsonArray reports = new JsonArray();
    HttpServer http;

    public StubServer() {
        st = new Store();
        st.load("seed.json");
        st.load("refdata.json");
        AccountApi.register(this);
        StudentApi.register(this);
        CourseApi.register(this);
        OrderApi.register(this);
        MarketApi.register(this);
        AgencyApi.register(this);
        LegacyApi.register(this);
        FinanceApi.register(this);
    }

    void on(String path, Handler h) {
        routes.put(path.toLowerCase(), h);
    }

    /** 在 127.0.0.1:port 启动（0 = 空闲端口），测试在进程内调用 */
    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer();
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.http.createContext("/", s::serve);
        s.http.setExecutor(Executors.newFixedThreadPool(4));
        s.http.start();
        LOG.info("stub api server on http://127.0.0.1:" + s.port());
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String base() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        ((ExecutorService) http.getExecutor()).shutdown();
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
    }

    /** 新会话：token -> 用户 id */
    String openSession(JsonObject user) {
        String token = Store.hex(16);
        sessions.put(token, Store.str(user, "id"));
        return token;
    }

    void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/") && "GET".equals(ex.getRequestMethod())) {
                byte[] b = uploads.get(path.substring(7));
                send(ex, b == null ? 404 : 200, b == null ? new byte[0] : b, "image/jpeg");
                return;
            }
            if (path.startsWith("/qrcode/") && "GET".equals(ex.getRequestMethod())) {
                send(ex, 200, qrPng(base() + path.substring(7)), "image/png");
                return;
            }
            if (path.startsWith("/guide/") && "GET".equals(ex.getRequestMethod())) {
                send(ex, 200, plainPng(), "image/png");
                return;
            }
            Req r = parse(ex);
            r.srv = this;
            r.path = path.toLowerCase();
            JsonObject out;
            synchronized (st) {
                out = dispatch(ex, r);
            }
            LOG.fine(r.path + " " + r.p + " -> " + out.get("code") + " " + (out.has("msg") ? out.get("msg") : ""));
            send(ex, 200, out.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        } catch (Exception e) {
            LOG.warning("stub server error: " + e);
            JsonObject o = new JsonObject();
            o.addProperty("code", FAIL);
            o.addProperty("msg", "服务器错误: " + e);
            send(ex, 200, o.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        }
    }

    JsonObject dispatch(HttpExchange ex, Req r) {
        JsonObject out = new JsonObject();
        if (r.path.equals("/public/appuploadpic")) {
            return upload(r);
        }
        Handler h = routes.get(r.path);
        if (h == null) {
            out.addProperty("code", 404);
            out.addProperty("msg", "no such api: " + r.path);
            return out;
        }
        String uid = r.token == null ? null : sessions.get(r.token);
        r.user = uid == null ? null : st.get("users", uid);
        if (r.user == null && !OPEN.contains(r.path)) {
            out.addProperty("code", EXPIRED);
            out.addProperty("msg", "登录身份失效，请重新登录");
            return out;
        }
        try {
            Object data = h.handle(r);
            out.addProperty("code", OK);
            out.addProperty("msg", r.msg);
            if (data instanceof JsonElement) {
                out.add("data", (JsonElement) data);
            } else if (data != null) {
                out.add("data", GSON.toJsonTree(data));
            }
            out.addProperty("timestamp", System.currentTimeMillis() / 1000);
            if (r.path.equals("/index/getvcode") && r.kzvp != null) {
                ex.getResponseHeaders().add("Set-Cookie", "kz_vp=" + r.kzvp + "; Path=/");
            }
        } catch (Fail f) {
            out.addProperty("code", f.code);
            out.addProperty("msg", f.getMessage());
        }
        return out;
    }

    /** /public/AppUpLoadPic：存下图片，回复 url 与存储路径 */
    JsonObject upload(Req r) {
        JsonObject out = new JsonObject(), data = new JsonObject(), url = new JsonObject(), photo = new JsonObject();
        for (Map.Entry<String, byte[]> f : r.files.entrySet()) {
            String name = Store.hex(8) + ".jpg";
            uploads.put(name, f.getValue());
            url.addProperty(f.getKey(), base() + "/files/" + name);
            photo.addProperty(f.getKey(), "/files/" + name);
            LOG.info("upload " + f.getKey() + " " + f.getValue().length + " bytes -> " + name);
        }
        data.add("url", url);
        data.add("photo", photo);
        out.addProperty("code", r.files.isEmpty() ? "10001" : "10000");
        out.addProperty("msg", r.files.isEmpty() ? "没有图片" : "上传成功");
        out.add("data", data);
        return out;
    }

    /** 把上传返回的 url 或存储路径统一成完整 url */
    String fileUrl(String v) {
        if (v == null || v.isEmpty() || "null".equals(v)) {
            return "";
        }
        return v.startsWith("/files/") ? base() + v : v;
    }

    /** 二维码图片的完整 url：/qrcode/kind/id...，图片是扫码后打开的 base()/kind/id... */
    String qrUrl(String kind, String... ids) {
        return base() + "/qrcode/" + kind + "/" + String.join("/", ids);
    }

    /** 把 text 画成二维码 PNG */
    static byte[] qrPng(String text) throws IOException {
        BitMatrix m;
        try {
            m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        } catch (WriterException e) {
            throw new IOException(e);
        }
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) {
                img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        return png(img);
    }

    /** 引导页（/public/appguide）的图：一张纯色的占位图 PNG */
    static byte[] plainPng() throws IOException {
        int[] px = new int[300 * 300];
        Arrays.fill(px, 0x6EC1E4);
        BufferedImage img = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        img.setRGB(0, 0, 300, 300, px, 0, 300);
        return png(img);
    }

    static byte[] png(BufferedImage img) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        ImageIO.write(img, "png", bo);
        return bo.toByteArray();
    }

    /** 把 multipart 的文件部分存为上传图片，返回完整 url */
    String saveFile(byte[] b) {
        String name = Store.hex(8) + ".jpg";
        uploads.put(name, b);
        return base() + "/files/" + name;
    }

    // ---- 请求解析 ----

    static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        if (cookie != null) {
            for (String part : cookie.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals("b42e7_saasuser")) {
                    r.token = kv[1];
                } else if (kv.length == 2 && kv[0].equals("kz_vp")) {
                    r.kzvp = kv[1];
                }
            }
        }
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) {
            form(r, q);
        }
        byte[] body = readAll(ex.getRequestBody());
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        if (ct != null && ct.toLowerCase().startsWith("multipart/")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(ct);
            if (m.find()) {
                multipart(r, body, m.group(1));
            }
        } else if (body.length > 0) {
            form(r, new String(body, StandardCharsets.UTF_8));
        }
        return r;
    }

    static void form(Req r, String s) {
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) {
                continue;
            }
            String[] a = kv.split("=", 2);
            r.p.put(dec(a[0]), a.length > 1 ? dec(a[1]) : "");
        }
    }

    static String dec(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");
    static final Pattern FILE = Pattern.compile("filename=\"([^\"]*)\"");

    static void multipart(Req r, byte[] body, String boundary) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String delim = "--" + boundary;
        int pos = all.indexOf(delim);
        while (pos >= 0) {
            int start = pos + delim.length();
            if (all.startsWith("--", start)) {
                break;
            }
            int next = all.indexOf(delim, start);
            if (next < 0) {
                break;
            }
            int hEnd = all.indexOf("\r\n\r\n", start);
            if (hEnd > 0 && hEnd < next) {
                String headers = all.substring(start, hEnd);
                int bEnd = next;
                if (bEnd >= 2 && all.startsWith("\r\n", bEnd - 2)) {
                    bEnd -= 2;
                }
                byte[] part = Arrays.copyOfRange(body, hEnd + 4, Math.max(hEnd + 4, bEnd));
                Matcher n = NAME.matcher(headers.replace("filename=", "file_name="));
                Matcher f = FILE.matcher(headers);
                if (n.find()) {
                    String name = new String(n.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                    if (f.find()) {
                        r.files.put(name, part);
                        r.fileNames.put(name, f.group(1));
                    } else {
                        r.p.put(name, new String(part, StandardCharsets.UTF_8));
                    }
                }
            }
            pos = next;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            bo.write(buf, 0, n);
        }
        return bo.toByteArray();
    }

    static void send(HttpExchange ex, int status, byte[] b, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }

    /** 上报 SDK 的事件：event 为 JSON 数组，存下并写日志 */
    static Object report(Req r) throws Fail {
        JsonElement ev;
        try {
            ev = JsonParser.parseString(r.s("event"));
        } catch (RuntimeException e) {
            throw new Fail("event 格式错误");
        }
        if (!ev.isJsonArray()) {
            throw new Fail("event 格式错误");
        }
        r.srv.reports.addAll(ev.getAsJsonArray());
        LOG.info("report: " + ev.getAsJsonArray().size() + " events");
        return null;
    }
}
