/*
 * Drives the refund-audit mode of OrderOptionActivity against a RecordingServer that answers one
 * path with a canned refund application and records the form fields of each request it gets. The
 * test builds the screen and waits for the application's amount to appear in an input. It then
 * fills the remark, taps the approve button and reads back what was posted to the operate path.
 * The helpers find views by walking the view tree depth-first, and waitFor pumps the main looper
 * so that callbacks posted to it can run between checks.
 */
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

import com.veldato.kezhansas.AppLauncher;
import com.veldato.kezhansas.RecordingServer;
import com.veldato.kezhansas.entityv2.POrderEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class OrderOptionActivityTest {

    /**
     * The test assigns it, and stopServer calls stop on it without a check, so every test in this
     * class has to start one.
     */
    private RecordingServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    private void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds of idling the main looper and sleeping 25 ms, about 5 seconds in all.
        // The loop stops as soon as the condition holds, and the final assert fails the test if it
        // never did.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }

    private static <T extends View> T find(View root, Class<T> type, String text) {
        // With a non-null text the view is cast to TextView, so text matching works only for
        // TextView types such as EditText and Button; a null text matches the first view of the
        // type. The search is pre-order, so an outer match wins over its children.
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
        server = RecordingServer.start().reply("/app/order/getrefund",
                "{\"code\":10000,\"message\":\"\",\"data\":{\"id\":\"r9\",\"orderid\":\"o1\",\"rufund_price\":\"120\",\"remarks\":\"学员个人原因\",\"price_disable\":1}}");
        POrderEntity order = new POrderEntity();
        order.orderid = "o1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderOptionActivity.class);
        intent.putExtra("key_public", order);
        intent.putExtra("key_type", OrderOptionActivity.TYPE_REFUND_AUDIT);
        ActivityController<OrderOptionActivity> controller = Robolectric.buildActivity(OrderOptionActivity.class, intent).setup();
        final OrderOptionActivity activity = controller.get();
        final View root = activity.findViewById(android.R.id.content);

        // The reply's rufund_price "120" showing in an input proves the application was fetched
        // and bound, and the fetch had to carry the order's id.
        waitFor(() -> find(root, EditText.class, "120") != null);
        assertEquals("o1", server.fields("/app/order/getrefund").get("orderid"));

        findHint(root, "审核备注（选填）").setText("同意");
        AppLauncher.touch(find(root, Button.class, "同意退款"));

        // Finishing marks the end of the approve round trip. The fields below are what was posted:
        // refund_id comes from the application's id and the amount from the field.
        waitFor(activity::isFinishing);
        Map<String, String> sent = server.fields("/app/order/operate");
        assertEquals("9", sent.get("type"));
        assertEquals("r9", sent.get("refund_id"));
        assertEquals("120", sent.get("rufund_price"));
        assertEquals("同意", sent.get("audit_remark"));
        assertEquals("1", sent.get("result"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    private static EditText findHint(View root, String hint) {
        // String.valueOf turns a missing hint into "null", so an EditText without a hint does not
        // match a real hint text.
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
