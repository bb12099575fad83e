/*
 * Shows staff in a tabbed ViewPager with an invite button in the header. Tab clicks switch pages.
 * Page callbacks open staff editing, show a dial prompt for a phone number, update the tab counts,
 * or queue a toast through the base class message path. Editing is started with request code 256,
 * and a RESULT_OK reply refreshes each page view currently attached to the pager.
 */
package com.veldato.kezhansas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.veldato.common.log.LogUtils;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.account.ReportController;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.activity.dialog.ModifyDialog;
import com.veldato.kezhansas.adapter.StaffPagerAdapter;
import com.veldato.kezhansas.component.CourseTabView;
import com.veldato.kezhansas.component.ExistingStaffView;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.component.NewStaffView;
import com.veldato.kezhansas.entityv2.PStaffEntity;
import com.veldato.kezhansas.listener.ActionHandler;
import com.veldato.kezhansas.listener.CrudAdapter;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.listener.MultiValueAdapter;
import com.veldato.kezhansas.listener.StaffCallback;
import com.veldato.kezhansas.util.IntentUtil;

/**
 * staff manager activity
 */
public class StaffManagerActivity extends BaseTaskActivity {

    private CourseTabView tabView;
    private ViewPager viewPager;
    private ModifyDialog modifyDialog;

    private KeZhanHeader header;

    private String tag = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff_manager_layout);
        initViews();
    }

    @Override
    protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {

    }

    private void initViews() {
        header = (KeZhanHeader) findViewById(R.id.header_staff_manager);
        header.setMode(2);
        header.setRightTxtColor(getResources().getColor(R.color.common_font_black));
        header.setTxtRight(getString(R.string.staff_invite));
        header.setIBtnListener(new HeaderButtonListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                super.onRightClick();
                IntentUtil.startInviteStaff(StaffManagerActivity.this);
            }
        });

        String actionStr = getResources().getString(R.string.staffmanager_title);

        header.setTitle(actionStr);

        tabView = (CourseTabView) findViewById(R.id.staff_tab_selector);
        tabView.setType(5);
        tabView.setTabSelectedListener(tabSelectedListener);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        staffPagerAdapter = new StaffPagerAdapter(this, StaffPagerAdapter.getPageTypes());
        staffPagerAdapter.setStaffItemListener(staffListener);
        staffPagerAdapter.setRefreshTabListener(multiValueListener);
        viewPager.setAdapter(staffPagerAdapter);
        tabView.getUnderLineIndicator().setViewPager(viewPager);
    }

    private CrudAdapter tabSelectedListener = new CrudAdapter() {

        @Override
        public void onCreate() {
            viewPager.setCurrentItem(0);
        }

        @Override
        public void onUpdate() {
            // Unlike the sign manager screen, this switch to page 1 is unconditional.
            viewPager.setCurrentItem(1);
        }
    };

    private StaffPagerAdapter staffPagerAdapter;

    private StaffCallback staffListener = new StaffCallback() {
        @Override
        public void onStaffSelected(PStaffEntity entity) {
            // Only entries with type 0 open the editor, and its reply comes back to
            // onActivityResult under request code 256.
            if (entity.type == 0) {
                IntentUtil.startEditStaff(StaffManagerActivity.this, 256, entity);
            }
        }

        @Override
        public void onStaffChanged(PStaffEntity entity) {
            // Entries without a phone number show no prompt.
            if (!TextUtils.isEmpty(entity.phone)) {
                showDialPrompt(entity.phone);
            }
        }
    };

    private void showDialPrompt(final String phone) {
        dismissModifyDialog();
        modifyDialog = new ModifyDialog(this, R.style.MyDialogBg);
        modifyDialog.applyStyle(4);
        // The phone number is the first button text, and the listener's onStart dials it.
        modifyDialog.setButtonTexts(phone, null);
        modifyDialog.setListener(new ActionHandler() {
            @Override
            public void onStart() {
                IntentUtil.dialPhone(StaffManagerActivity.this, phone);
            }
        });
        modifyDialog.show();
    }

    private MultiValueAdapter multiValueListener = new MultiValueAdapter() {
        @Override
        public void onRangeChanged(int min, int max) {
            tabView.setCourseNum(min, max);
        }

        @Override
        public void onStringChanged(String value) {
            // The toast is queued as a message with a 200 ms delay, and handleMsg shows it.
            LogUtils.logInfo(tag, "[showToast]:" + value);
            Message message = Message.obtain();
            message.what = msgShowToast;
            message.obj = value;
            sendMsgDelay(message, 200);
        }
    };

    /**
     * This must stay a final int set from a literal, because the switch in handleMsg uses it as a
     * case label and that needs a compile-time constant.
     */
    private final int msgShowToast = 257;

    @Override
    protected void handleMsg(Message msg) {
        switch (msg.what) {
            case msgShowToast:
                showToast((String) msg.obj);
                break;
            default:
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 256) {
                refreshPages();
            }
        }
    }

    private void refreshPages() {
        if (viewPager != null) {
            // Only pages attached as children of the pager are refreshed. Child 0 must be a
            // NewStaffView and every other child an ExistingStaffView, or the cast throws
            // ClassCastException.
            int count = viewPager.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = viewPager.getChildAt(i);
                if (i == 0) {
                    NewStaffView newStaffView = (NewStaffView) child;
                    newStaffView.refresh();
                } else {
                    ExistingStaffView existingStaffView = (ExistingStaffView) child;
                    existingStaffView.refresh();
                }
            }
        }
    }

    private void dismissModifyDialog() {
        if (modifyDialog != null) {
            modifyDialog.dismiss();
            modifyDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissModifyDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back reports the event and finishes here, then returns false, so the event is not
            // marked as consumed.
            ReportController.getInstance().reportEvent("e_staffBack");
            result = false;
            finish();
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }
}
