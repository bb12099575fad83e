/*
 * Shows one student's detail screen. The launching intent supplies the student id, a mode value, a
 * phone number and a name, and the mode picks the header title, the tab style and the page types
 * the pager adapter builds. The tab bar and the pager drive each other: tab callbacks move the
 * pager to page 0 or 1, and page changes highlight the matching tab. The bottom actions open a
 * follow-up editor, a dialog that dials on confirm, or the SMS app, and a successful return from
 * the follow-up editor rebuilds the pager pages.
 */
package com.veldato.kezhansas.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.veldato.common.component.UnderlinePageIndicator;
import com.veldato.common.log.LogUtils;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.account.UserSessionController;
import com.veldato.kezhansas.activity.base.BaseHandlerActivity;
import com.veldato.kezhansas.activity.dialog.ModifyDialog;
import com.veldato.kezhansas.adapter.StuDetailPagerAdapter;
import com.veldato.kezhansas.component.CourseTabView;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.listener.ActionHandler;
import com.veldato.kezhansas.listener.CrudAdapter;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.util.IntentUtil;

public class StuDetailActivity extends BaseHandlerActivity implements View.OnClickListener {

    private StuDetailPagerAdapter pagerAdapter;
    private CourseTabView tabView;
    private ViewPager viewPager;

    private TextView editFollowingView; //添加跟进
    private TextView telView; //打电话
    private TextView messageView; //发短信

    private String stuId;
    /**
     * Mode from the "key_type" extra, default 0. Only 0 and 2 set a header title and a tab type;
     * any other value leaves the title empty and sets no tab type.
     */
    private int type;
    private String telephone;

    private String stuName;
    /**
     * Set when the instance is constructed, so it names the runtime class.
     */
    private String logTag = getClass().getSimpleName();
    /**
     * At most one dial dialog is kept at a time; it is dismissed and cleared before a new one is
     * made and when the activity is destroyed.
     */
    private ModifyDialog phoneDialog;

    /**
     * Must run before initViews, which reads type and stuId; a missing string extra leaves its
     * field null.
     */
    private void initExtras() {
        Intent intent = getIntent();
        stuId = intent.getStringExtra("key_public");
        type = intent.getIntExtra("key_type", 0);
        telephone = intent.getStringExtra("key_tel");
        stuName = intent.getStringExtra("key_name");
        LogUtils.logInfo(logTag, "[initExtras] stuId:" + stuId + " mType:" + type);
    }

    /**
     * Dialing is deferred to the dialog: the number goes in as the first button text, and only the
     * listener's onStart call dials it.
     */
    private void showTelDialog(final String phone) {
        // Closes any dialog left open from an earlier tap so repeated clicks do not stack dialogs.
        dismissDialog();
        phoneDialog = new ModifyDialog(this, R.style.MyDialogBg);
        phoneDialog.applyStyle(4);
        phoneDialog.setButtonTexts(phone, null);

        phoneDialog.setListener(new ActionHandler() {
            @Override
            public void onStart() {
                IntentUtil.dialPhone(StuDetailActivity.this, phone);
            }
        });
        phoneDialog.show();
    }

    private void initViews() {
        KeZhanHeader mHeader = (KeZhanHeader) findViewById(R.id.header);
        mHeader.setMode(1);
        mHeader.setIBtnListener(new HeaderButtonListener() {
            @Override
            public void onIBtnClick() {
                finish();
            }
        });
        String title = "";
        // Type 0 uses the stu_detail_tab_left_p string and type 2 uses stu_detail_tab_left; type
        // 1, for example, keeps the empty title.
        if (type == 0) {
            title = getResources().getString(R.string.stu_detail_tab_left_p);
        } else if (type == 2) {
            title = getResources().getString(R.string.stu_detail_tab_left);
        }
        mHeader.setTitle(title);
        editFollowingView = (TextView) findViewById(R.id.txt_edit_following);
        editFollowingView.setOnClickListener(this);

        telView = (TextView) findViewById(R.id.txt_tel_phone);
        telView.setOnClickListener(this);

        messageView = (TextView) findViewById(R.id.txt_send_message);
        messageView.setOnClickListener(this);

        tabView = (CourseTabView) findViewById(R.id.tab_view);
        tabView.setTabSelectedListener(tabSelectListener);
        // Same mode mapping as the title: type 0 gives tab type 3, type 2 gives tab type 8.
        if (type == 0) {
            tabView.setType(3);
        } else if (type == 2) {
            tabView.setType(8);
        }
        UnderlinePageIndicator indicator = tabView.getUnderLineIndicator();
        indicator.setOnPageChangeListener(pageChangeListener);


        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Page types come from the same mode value as the title and tabs, so all three stay
        // consistent; stuId is handed to the adapter for its pages.
        pagerAdapter = new StuDetailPagerAdapter(this, StuDetailPagerAdapter.getTypesByMode(type), stuId);
        viewPager.setAdapter(pagerAdapter);
        indicator.setViewPager(viewPager);
        indicator.setOnPageChangeListener(pageChangeListener);
    }


    private void dismissDialog() {
        if (null != phoneDialog) {
            phoneDialog.dismiss();
            phoneDialog = null;
        }
    }

    /**
     * The layout must be set before initViews looks up its views, and the extras must be read
     * before initViews uses type and stuId.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_studetail_layout);
        initExtras();
        initViews();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a dialog that is still showing from outliving the activity's
        // window.
        dismissDialog();
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the fields set in initViews.
        if (v == editFollowingView) {
            if (!TextUtils.isEmpty(stuId)) {
                // Request code 259 is the one onActivityResult checks before refreshing the pages.
                IntentUtil.startAddFollow(this, stuId, 259);
            }
        } else if (v == telView) {
            // With no phone number, the tap does nothing.
            if (!TextUtils.isEmpty(telephone)) {
                showTelDialog(telephone);
            }
        } else if (v == messageView) {
            // The message is the student name, then the first fixed text, then the second text
            // formatted with the school short name from the session; for example, name A and
            // school S give A + str1 + str2(S).
            String editText = stuName + getResources().getString(R.string.stu_p_info_send_message_str1);
            String schoolShortName = UserSessionController.getInstance().getSchoolShortName();
            editText = editText + getResources().getString(R.string.stu_p_info_send_message_str2, schoolShortName);
            sendSms(editText, telephone);
        }
    }

    /**
     * As field initializers, these listeners already exist when onCreate calls initViews to
     * register them; the two tab callbacks map to pages 0 and 1.
     */
    private CrudAdapter tabSelectListener = new CrudAdapter() {

        @Override
        public void onCreate() {
            viewPager.setCurrentItem(0);
        }

        @Override
        public void onUpdate() {
            viewPager.setCurrentItem(1);
        }
    };

    /**
     * Mirrors the tab listener: selecting page 0 highlights the on tab and page 1 the off tab,
     * while any other page number changes nothing.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int page) {
            if (page == 0) {
                tabView.highlightOnTab();
            } else if (page == 1) {
                tabView.highlightOffTab();
            }
        }

        @Override
        public void onPageScrolled(int i, float v, int i2) {

        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };


    /**
     * Opens an SMS app with ACTION_SENDTO and a smsto: URI for the number, prefilling the text
     * through the "sms_body" extra; the user still sends it from that app.
     */
    public void sendSms(String smsBody, String phoneNum) {
        Uri smsToUri = Uri.parse("smsto:" + phoneNum);

        Intent intent = new Intent(android.content.Intent.ACTION_SENDTO,
                smsToUri);

        intent.putExtra("sms_body", smsBody);

        startActivity(intent);
    }

    /**
     * Setting the same adapter again makes the pager drop its current pages and create them
     * afresh, whatever the adapter reports for existing item positions.
     */
    private void refreshPager() {
        pagerAdapter.notifyDataSetChanged();
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled returns leave the pages as they are.
        if (Activity.RESULT_OK == resultCode) {
            // 259 is the request code used when opening the follow-up editor
            if (requestCode == 259) {
                refreshPager();
            }
        }
    }
}
