/*
 * Drives AddFinActivity through its own views to record an expense, then checks the form fields
 * the save posts to the local RecordingServer. The test switches the form to the expense side and
 * fills the amount and the note. It answers the type list through onActivityResult, confirms the
 * method and time dialogs, saves, and pumps the paused main looper until the activity finishes.
 * The fields recorded for /app/finance/add are checked last, and the server is stopped in finally
 * whether or not an assertion fails.
 */
package com.veldato.kezhansas.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.veldato.common.log.DeviceUtil;
import com.veldato.kezhansas.AppLauncher;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.RecordingServer;
import com.veldato.kezhansas.component.AddFinItemEditTxt;
import com.veldato.kezhansas.entity.PPayType;
import com.veldato.kezhansas.msglist.itemview.AddFinInItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/**
 * 记一笔支出：填金额和备注、选类型/方式/时间后保存，经 HttpRequests 发到本机 127.0.0.1，金额为负数。
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@LooperMode(LooperMode.Mode.PAUSED)
public class AddFinActivityTest {

    @Test
    public void expenseIsSavedAsNegativeAmount() throws Exception {
        // The server starts before the activity is built so that the save request has a listener
        // to reach.
        RecordingServer server = RecordingServer.start();
        // the pickers are as wide as DeviceUtil says the screen is; an earlier test class may have had another screen
        DeviceUtil.screenWidth = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels;
        try {
            AddFinActivity activity = Robolectric.buildActivity(AddFinActivity.class).setup().get();
            // 收入页最后一行 缴费周期：表单滚动，手指点得到
            assertTrue(AppLauncher.clickText(activity.getWindow().getDecorView(), "缴费周期"));
            // Touching the row must start PayPeriodActivity for a result, which also shows that
            // the row can be reached on the scrolled income form.
            assertEquals(PayPeriodActivity.class.getName(), shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
            // btn_out switches the form to expenses; idling lets the pager lay out its pages
            // before their children are read.
            AppLauncher.touch(activity.findViewById(R.id.btn_out));
            shadowOf(Looper.getMainLooper()).idle();
            ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
            AddFinInItemView page = null;
            // The loop keeps the page whose getIsAdd is false, and the last such page wins if
            // there are several. If none qualifies, page stays null and the next lookup throws.
            for (int i = 0; i < pager.getChildCount(); i++) {
                AddFinInItemView v = (AddFinInItemView) pager.getChildAt(i);
                if (!v.getIsAdd()) {
                    page = v;
                }
            }
            ((AddFinItemEditTxt) page.findViewById(R.id.itemview_addfin_editxt)).setInputTxt("50");
            ((AddFinItemEditTxt) page.findViewById(R.id.itemview_editxt_extra)).setInputTxt("十二月房租");

            // 支出类型：打开类型列表，选中的类型经 onActivityResult 回来
            AppLauncher.touch(page.findViewById(R.id.itemview_intype));
            // Robolectric only records the intent and does not run the type list, so the test
            // answers it with a PPayType of type 3 named 房租 under key_public.
            Intent typeIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(IncomeTypeActivity.class.getName(), typeIntent.getComponent().getClassName());
            PPayType type = new PPayType();
            type.type = 3;
            type.type_name = "房租";
            shadowOf(activity).receiveResult(typeIntent, Activity.RESULT_OK,
                    new Intent().putExtra("key_public", type).putExtra("key_data", "房租"));

            // 支出方式、支出时间：事件弹出选择框，确定取第一项(现金)和当前时间
            AppLauncher.touch(page.findViewById(R.id.itemview_instyle));
            // Confirming without turning the wheel keeps its first entry, which the server later
            // receives as pay_type 2.
            AppLauncher.touch(ShadowDialog.getLatestDialog().findViewById(R.id.text_ok));
            AppLauncher.touch(page.findViewById(R.id.itemview_intime));
            AppLauncher.touch(ShadowDialog.getLatestDialog().findViewById(R.id.btn_right));

            activity.findViewById(R.id.rela_right).performClick();
            // In PAUSED looper mode the save completes only while the main looper is idled. Each
            // pass idles it and sleeps 20 ms, for up to 500 passes (about 10 s), and the loop
            // stops once the activity is finishing.
            for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }

            Map<String, String> sent = server.fields("/app/finance/add");
            // The 50 typed into the amount field is sent as -50.0: negated for an expense and
            // formatted as a double.
            assertEquals("-50.0", sent.get("amount"));
            assertEquals("房租", sent.get("type_name"));
            assertEquals("2", sent.get("pay_type"));
            assertEquals("十二月房租", sent.get("desc"));
            assertTrue(activity.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        } finally {
            server.stop();
        }
    }
}
