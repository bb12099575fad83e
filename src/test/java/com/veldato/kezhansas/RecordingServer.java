package com.veldato.kezhansas;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A local server on 127.0.0.1 for tests that check what the app sends: it answers each path with the
 * reply given for it ({"code":10000,"data":{}} otherwise), keeps each request's form fields by path, and
 * points the app at itself until stop().
 */
public final class RecordingServer {
    private static final Pattern PART = Pattern.compile("name=\"([^\"]+)\"[^\\r\\n]*\\r\\n(?:[^\\r\\n]+\\r\\n)*\\r\\n([^\\r\\n]*)");

    private final HttpServer server;
    private final String apiBase = System.getProperty("kezhansas.api.base");
    private final Map<String, String> replies = new HashMap<>();
    private final Map<String, Map<String, String>> received = new ConcurrentHashMap<>();

    private RecordingServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            received.put(path, parse(readAll(exchange.getRequestBody())));
            String reply = replies.getOrDefault(path, "{\"code\":10000,\"data\":{}}");
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        System.setProperty("kezhansas.api.base", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    public static RecordingServer start() throws IOException {
        return new RecordingServer();
    }

    /** The reply for a path, as the app sends it (lower case). */
    public RecordingServer reply(String path, String json) {
        replies.put(path, json);
        return this;
    }

    /** The form fields of the last request on a path, or null when none came. */
    public Map<String, String> fields(String path) {
        return received.get(path);
    }

    public void stop() {
        System.setProperty("kezhansas.api.base", apiBase);
        server.stop(0);
    }

    private static Map<String, String> parse(String body) {
        Map<String, String> map = new HashMap<>();
        Matcher m = PART.matcher(body);
        while (m.find()) {
            map.put(m.group(1), m.group(2));
        }
        return map;
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
