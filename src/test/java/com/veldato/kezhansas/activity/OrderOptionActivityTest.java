package com.veldato.kezhansas.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;
import com.veldato.common.app.Global;
import com.veldato.common.http.HttpEnginePool;
import com.veldato.kezhansas.entityv2.POrderEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class OrderOptionActivityTest {

    private HttpServer server;
    private String apiBase;
    /** path -> 收到的表单字段 */
    private final Map<String, Map<String, String>> received = new ConcurrentHashMap<String, Map<String, String>>();

    private void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            received.put(path, formFields(readAll(exchange.getRequestBody())));
            String reply = path.endsWith("/getrefund")
                    ? "{\"code\":10000,\"message\":\"\",\"data\":{\"id\":\"r9\",\"orderid\":\"o1\",\"rufund_price\":\"120\",\"remarks\":\"学员个人原因\",\"price_disable\":1}}"
                    : "{\"code\":10000,\"message\":\"\",\"data\":{}}";
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        apiBase = System.getProperty("kezhansas.api.base");
        System.setProperty("kezhansas.api.base", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        System.setProperty("kezhansas.api.base", apiBase);
        if (server != null) {
            server.stop(0);
        }
    }

    private static String readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        return buf.toString("UTF-8");
    }

    private static Map<String, String> formFields(String body) {
        Map<String, String> fields = new HashMap<String, String>();
        Matcher m = Pattern.compile("name=\"(\\w+)\"\\r\\n(?:[^\\r\\n]+\\r\\n)*\\r\\n(.*?)\\r\\n--", Pattern.DOTALL).matcher(body);
        while (m.find()) {
            fields.put(m.group(1), m.group(2));
        }
        return fields;
    }

    private void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }

    private static <T extends View> T find(View root, Class<T> type, String text) {
        if (type.isInstance(root) && (text == null || text.equals(((android.widget.TextView) root).getText().toString()))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** 退款审核：先取退款申请，再带上申请 id、金额和备注同意退款，成功后返回 RESULT_OK */
    @Test
    public void refundAuditLoadsApplicationAndApproves() throws Exception {
        Global.context = RuntimeEnvironment.getApplication();
        startServer();
        HttpEnginePool pool = HttpEnginePool.getInstance();
        if (!pool.isAlive()) {
            pool.startPool();
        }
        POrderEntity order = new POrderEntity();
        order.orderid = "o1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderOptionActivity.class);
        intent.putExtra("key_public", order);
        intent.putExtra("key_type", OrderOptionActivity.TYPE_REFUND_AUDIT);
        ActivityController<OrderOptionActivity> controller = Robolectric.buildActivity(OrderOptionActivity.class, intent).setup();
        final OrderOptionActivity activity = controller.get();
        final View root = activity.findViewById(android.R.id.content);

        waitFor(() -> find(root, EditText.class, "120") != null);
        assertEquals("o1", received.get("/app/order/getrefund").get("orderid"));

        findHint(root, "审核备注（选填）").setText("同意");
        find(root, Button.class, "同意退款").performClick();

        waitFor(activity::isFinishing);
        Map<String, String> sent = received.get("/app/order/operate");
        assertEquals("9", sent.get("type"));
        assertEquals("r9", sent.get("refund_id"));
        assertEquals("120", sent.get("rufund_price"));
        assertEquals("同意", sent.get("audit_remark"));
        assertEquals("1", sent.get("result"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    private static EditText findHint(View root, String hint) {
        if (root instanceof EditText && hint.equals(String.valueOf(((EditText) root).getHint()))) {
            return (EditText) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                EditText found = findHint(((ViewGroup) root).getChildAt(i), hint);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
