package com.veldato.kezhansas.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.veldato.common.app.Global;
import com.veldato.common.http.HttpEnginePool;
import com.veldato.kezhansas.http.callback.ResultCallback;
import com.veldato.kezhansas.http.response.ArrangeCourseStuResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 排课学生列表：按界面的方式经 RequestSender 发到本机 127.0.0.1 上的小服务器（经 kezhansas.api.base）。
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RequestSenderTest {

    private final String[] seen = new String[2]; // 路径, 请求体

    @Test
    public void scheduleStudentsGoToLocalServerAndParseIntoTheRoutedClass() throws Exception {
        Global.context = RuntimeEnvironment.getApplication();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                if (exchange.getRequestURI().getPath().startsWith("/app/")) { // not the start-up event report
                    seen[0] = exchange.getRequestURI().getPath();
                    seen[1] = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
                }
                byte[] out = "{\"code\":10000,\"data\":{\"student\":[{\"id\":\"s1\",\"name\":\"张三\"}]}}"
                        .getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, out.length);
                OutputStream os = exchange.getResponseBody();
                os.write(out);
                os.close();
            }
        });
        server.start();
        String apiBase = System.getProperty("kezhansas.api.base");
        System.setProperty("kezhansas.api.base", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            HttpEnginePool pool = HttpEnginePool.getInstance();
            if (pool.getState() == Thread.State.NEW) {
                pool.startPool();
            }
            final Object[] result = new Object[2];
            int requestId = RequestSender.getInstance().getScheduleStudents("sch9", new ResultCallback<Object>() {
                @Override
                public void onResult(Object data, boolean success, int code, int reqId, int stage) {
                    result[0] = data;
                    result[1] = success;
                }
            });
            for (int i = 0; i < 500 && result[0] == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }

            // 路径按 App 发出的形式（小写），参数在 multipart 表单里
            assertEquals("/app/course/schedulestudent", seen[0]);
            assertEquals("sch9", part(seen[1], "schedule_id"));
            ArrangeCourseStuResponse response = (ArrangeCourseStuResponse) result[0];
            assertEquals(Boolean.TRUE, result[1]);
            assertTrue(response.success);
            assertEquals(requestId, response.requestType);
            assertEquals("张三", response.data.student.get(0).name);
        } finally {
            System.setProperty("kezhansas.api.base", apiBase);
            server.stop(0);
        }
    }

    private static String part(String body, String name) {
        Matcher m = Pattern.compile("name=\"" + name + "\"[^\\r\\n]*\\r\\n(?:[^\\r\\n]+\\r\\n)*\\r\\n([^\\r\\n]*)").matcher(body);
        return m.find() ? m.group(1) : null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
