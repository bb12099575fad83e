package com.veldato.kezhansas.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import com.veldato.common.app.Global;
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
    public void pickedStartTimeIsReturnedAndAlarmRowsAreExclusive() {
        Global.context = RuntimeEnvironment.getApplication();
        PayPeriodActivity activity = Robolectric.buildActivity(PayPeriodActivity.class).setup().get();

        AppLauncher.touch(activity.findViewById(R.id.item_alarm_w));
        AppLauncher.touch(activity.findViewById(R.id.item_alarm_m));
        assertEquals(1, activity.getCheckedIndex());
        AppLauncher.touch(activity.findViewById(R.id.item_alarm_m));
        assertEquals(-1, activity.getCheckedIndex());

        AppLauncher.touch(activity.startTimeItem);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_right).performClick();
        assertFalse(dialog.isShowing());

        activity.findViewById(R.id.rela_left).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        VPayPeriodEntity period = (VPayPeriodEntity) shadowOf(activity).getResultIntent().getSerializableExtra("key_public");
        assertEquals(Calendar.getInstance().get(Calendar.YEAR), period.mStart.year);
        assertEquals(null, period.mEnd);
    }

    @Test
    public void backWithoutTimesReturnsNoResult() {
        Global.context = RuntimeEnvironment.getApplication();
        PayPeriodActivity activity = Robolectric.buildActivity(PayPeriodActivity.class).setup().get();
        activity.findViewById(R.id.rela_left).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
