/*
 * Drives the confirm dialog under Robolectric and records, in one shared list, which callback each
 * button fires. A helper builds and shows a fresh dialog that appends "confirm" from onData and
 * "cancel" from onComplete. The test then presses one button on each of two dialogs.
 */
package com.veldato.kezhansas.activity.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.TextView;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.listener.ResultCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TipsConfirmDialogTest {

    /**
     * JUnit creates a new test instance for each test method, so this list starts empty every
     * time. Its order is what the final assertion checks.
     */
    private final List<String> calls = new ArrayList<String>();

    private TipsConfirmDialog showExitDialog(Activity activity) {
        TipsConfirmDialog dialog = new TipsConfirmDialog(activity, R.style.MyDialogBg);
        dialog.show();
        dialog.setType(103);
        dialog.setCallback(new ResultCallback() {
            @Override
            public void onData(Object data) {
                calls.add("confirm");
            }

            @Override
            public void onComplete() {
                calls.add("cancel");
            }
        });
        return dialog;
    }

    /** “放弃本次编辑？”：是 → onData，否 → onComplete，两者都关掉对话框 */
    @Test
    public void buttonsCallBackAndClose() {
        Global.context = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        TipsConfirmDialog dialog = showExitDialog(activity);
        TextView confirm = (TextView) dialog.findViewById(R.id.txt_btn_confirm);
        assertEquals("是", confirm.getText().toString());
        confirm.performClick();
        assertFalse(dialog.isShowing());

        // A second dialog is needed because the first was already dismissed by the confirm tap.
        // Both dialogs append to the same list.
        dialog = showExitDialog(activity);
        dialog.findViewById(R.id.txt_btn_cancle).performClick();
        assertFalse(dialog.isShowing());

        assertEquals("[confirm, cancel]", calls.toString());
    }
}
