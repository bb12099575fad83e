/*
 * Checks PayPeriodActivity in two tests. The alarm rows act as a single choice that a second touch
 * clears, and a start time picked on the wheel dialog comes back in the result intent when the
 * back area is pressed. Backing out with no time picked cancels instead. Each test points
 * Global.context at the Robolectric application before it builds the activity.
 */
package com.veldato.kezhansas.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import com.veldato.common.app.Global;
import com.veldato.common.log.DeviceUtil;
import com.veldato.kezhansas.AppLauncher;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.entity.VPayPeriodEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class PayPeriodActivityTest {

    @Test
    public void pickedStartTimeIsReturnedAndAlarmRowsAreExclusive() throws Exception {
        Global.context = RuntimeEnvironment.getApplication();
        // the pickers are as wide as DeviceUtil says the screen is; an earlier test class may have had another screen
        DeviceUtil.screenWidth = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels;
        PayPeriodActivity activity = Robolectric.buildActivity(PayPeriodActivity.class).setup().get();

        // Touching weekly and then monthly leaves only the monthly row checked (index 1). Touching
        // monthly again unchecks it and gives -1, so a second touch leaves no row checked.
        AppLauncher.touch(activity.findViewById(R.id.item_alarm_w));
        AppLauncher.touch(activity.findViewById(R.id.item_alarm_m));
        assertEquals(1, activity.getCheckedIndex());
        AppLauncher.touch(activity.findViewById(R.id.item_alarm_m));
        assertEquals(-1, activity.getCheckedIndex());

        AppLauncher.touch(activity.startTimeItem);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Polls for up to 2000 ms until the confirm button has a visible rect on the screen. The
        // check fails while the dialog's layout pushes the button outside the display.
        assertTrue("确定 shows without scrolling", AppLauncher.waitFor(() -> dialog.findViewById(R.id.btn_right).getGlobalVisibleRect(new android.graphics.Rect()), 2000));
        AppLauncher.touch(dialog.findViewById(R.id.btn_right));
        assertFalse(dialog.isShowing());

        // The back area, not a save button, hands back the period. With a start time set the
        // result is RESULT_OK, and mEnd stays null because only the start was picked.
        activity.findViewById(R.id.rela_left).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        VPayPeriodEntity period = (VPayPeriodEntity) shadowOf(activity).getResultIntent().getSerializableExtra("key_public");
        // The dialog was confirmed without moving any wheel, and the assert expects the current
        // year.
        assertEquals(Calendar.getInstance().get(Calendar.YEAR), period.mStart.year);
        assertEquals(null, period.mEnd);
    }

    @Test
    public void backWithoutTimesReturnsNoResult() {
        Global.context = RuntimeEnvironment.getApplication();
        PayPeriodActivity activity = Robolectric.buildActivity(PayPeriodActivity.class).setup().get();
        // With neither time set, leaving gives RESULT_CANCELED.
        activity.findViewById(R.id.rela_left).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
