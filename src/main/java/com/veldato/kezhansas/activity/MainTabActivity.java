/*
 * Hosts the main screen: a TabHost with five embedded tab activities and a custom bottom bar whose
 * buttons call selectTab, which keeps text colours, icon selection, the TabHost page and
 * currentIndex in step. setupLayout builds the tabs, queues a delayed location start, requests
 * cities and an upgrade check, fetches permissions when a session id exists, and replays any
 * pending Global.appFlag as a delayed message that handleMsg can turn into a jump to the student
 * tab. Screens launched from the add-button menu report back through onActivityResult. A quick
 * double back press, the menu key's confirm dialog and a forced upgrade all end in exitApp.
 */
package com.veldato.kezhansas.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

import com.veldato.common.app.Global;
import com.veldato.common.log.LogUtils;
import com.veldato.common.pic.CameraPathHelper;
import com.veldato.common.storage.ImageFileUtil;
import com.veldato.common.thread.ThreadPoolManager;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.account.CityListController;
import com.veldato.kezhansas.account.LocationController;
import com.veldato.kezhansas.account.PermissionController;
import com.veldato.kezhansas.account.ReportController;
import com.veldato.kezhansas.account.ResourceController;
import com.veldato.kezhansas.account.UIEventController;
import com.veldato.kezhansas.account.UserSessionController;
import com.veldato.kezhansas.activity.base.BaseTabActivity;
import com.veldato.kezhansas.activity.dialog.ConfirmDialog2;
import com.veldato.kezhansas.activity.dialog.HomeAddMenuDialog;
import com.veldato.kezhansas.activity.dialog.ModifyDialog;
import com.veldato.kezhansas.activity.dialog.UpgradeDialog;
import com.veldato.kezhansas.component.customer.MsgView;
import com.veldato.kezhansas.component.customer.MsgViewHelper;
import com.veldato.kezhansas.entityv2.PUpgradeEntity;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.category.LoginInfoParser;
import com.veldato.kezhansas.http.response.UpgradeResponse;
import com.veldato.kezhansas.listener.ActionHandler;
import com.veldato.kezhansas.listener.ListEventCallback;
import com.veldato.kezhansas.listener.ResultCallback;
import com.veldato.kezhansas.util.IntentUtil;
import com.veldato.kezhansas.util.ToastUtils;

import java.util.ArrayList;

public class MainTabActivity extends BaseTabActivity implements View.OnClickListener {

    /**
     * Taken from the runtime class, so the log tag follows the concrete class name.
     */
    private String tag = getClass().getSimpleName();
    private static final String tabTag1 = "tab_1";
    private static final String tabTag2 = "tab_2";
    private static final String tabTag3 = "tab_3";
    private static final String tabTag4 = "tab_4";
    private static final String tabTag5 = "tab_5";

    /**
     * These arrays are indexed like the tabs, 0 to 4 in the order added in initTabs; selectTab and
     * onClick rely on that match.
     */
    private RelativeLayout[] tabLayouts;
    private ImageView[] tabIcons;
    private TextView[] tabTexts;

    /**
     * Index of the selected tab, written by selectTab and saved across recreation under "mIndex".
     */
    private int currentIndex;

    private final int requestCodeTab = 256;
    private final int requestCodeTabSwitch = 257;
    /**
     * Time of the previous back press in milliseconds; it is 0 only before the first press.
     */
    private long lastBackPressTime;
    /**
     * Ids of HTTP requests this activity issued; onHttpResult drops any other result.
     */
    private ArrayList<Integer> requestIds = new ArrayList<Integer>();
    /**
     * Same value as the request code 16 handled in onActivityResult.
     */
    private final int requestCodeLogin = 16;

    // 退出Dialog
    private ConfirmDialog2 exitConfirmDialog;

    private ModifyDialog modifyDialog;

    private ImageView addButton;

    /**
     * Requests the city list and an app-upgrade check on a pool thread; the upgrade request's id
     * is recorded so its response passes the filter in onHttpResult.
     */
    private void loadCityAndUserInfo() {
        ThreadPoolManager.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                // 请求城市列表
                CityListController.getInstance().requestCities();
                int httpid = RequestSender.getInstance().requestPublicAppUpgrade(getHttpCallback());
                requestIds.add(httpid);
            }
        });
    }

    /**
     * Permissions are only fetched when the session holds a non-empty sid.
     */
    private void fetchPermissionsIfLoggedIn() {
        if (!TextUtils.isEmpty(UserSessionController.getInstance().getSid()))
            PermissionController.getInstance().fetchPermissions();
    }

    private UpgradeDialog upgradeDialog;
    private HomeAddMenuDialog mHomeAddMenuDialog;

    private TabHost.OnTabChangeListener mTabLisener = new TabHost.OnTabChangeListener() {
        @Override
        public void onTabChanged(String s) {
            if (s.equals(tabTag3)) {
                getTabHost();
            }
        }
    };

    private void initTabs() {
        TabHost tabHost = getTabHost();
        // Each tab's content is an Intent to its activity; the indicator is only the tag string,
        // since switching is driven by the bar layouts wired below.
        TabSpec spec1 = tabHost.newTabSpec(tabTag1).setIndicator(tabTag1);
        spec1.setContent(new Intent(this, HomeActivity.class));
        // Each addTab sits in its own try, so a tab that fails is logged and the rest are still
        // added.
        try {
            tabHost.addTab(spec1);
        } catch (Exception e) {
            LogUtils.logError(tag, e);
        }

        TabSpec spec2 = tabHost.newTabSpec(tabTag2).setIndicator(tabTag2);
        spec2.setContent(new Intent(this, StudentActivity.class));
        try {
            tabHost.addTab(spec2);
        } catch (Exception e) {
            LogUtils.logError(tag, e);
        }

        TabSpec spec3 = tabHost.newTabSpec(tabTag3).setIndicator(tabTag3);
        spec3.setContent(new Intent(this, HomeActivity.class));
        try {
            tabHost.addTab(spec3);
        } catch (Exception e) {
            LogUtils.logError(tag, e);
        }

        TabSpec spec4 = tabHost.newTabSpec(tabTag4).setIndicator(tabTag4);
        spec4.setContent(new Intent(this, MarketingManagerActivity.class));
        try {
            tabHost.addTab(spec4);
        } catch (Exception e) {
            LogUtils.logError(tag, e);
        }

        TabSpec spec5 = tabHost.newTabSpec(tabTag5).setIndicator(tabTag5);
        spec5.setContent(new Intent(this, MyInfoActivity.class));
        try {
            tabHost.addTab(spec5);
        } catch (Exception e) {
            LogUtils.logError(tag, e);
        }

        // Order must match the tabs: index 0 HomeActivity, 1 StudentActivity, 2 HomeActivity, 3
        // MarketingManagerActivity, 4 MyInfoActivity.
        tabLayouts = new RelativeLayout[]{(RelativeLayout) findViewById(R.id.rela_btn_first), (RelativeLayout) findViewById(R.id.rela_btn_second),
                (RelativeLayout) findViewById(R.id.rela_btn_third), (RelativeLayout) findViewById(R.id.rela_btn_forth), (RelativeLayout) findViewById(R.id.rela_btn_fifth)};
        tabIcons = new ImageView[]{(ImageView) findViewById(R.id.btn_img_first), (ImageView) findViewById(R.id.btn_img_second), (ImageView) findViewById(R.id.btn_img_third),
                (ImageView) findViewById(R.id.btn_img_forth), (ImageView) findViewById(R.id.btn_img_fifth)};
        msgView= (MsgView) findViewById(R.id.mv_number);
        tabTexts = new TextView[]{(TextView) findViewById(R.id.btn_txt_first), (TextView) findViewById(R.id.btn_txt_second), (TextView) findViewById(R.id.btn_txt_third),
                (TextView) findViewById(R.id.btn_txt_forth), (TextView) findViewById(R.id.btn_txt_fifth)};
        for (int i = 0; i < tabLayouts.length; i++) {
            tabLayouts[i].setOnClickListener(this);
        }
        // Starts on tab 0; onRestoreInstanceState, which runs after onCreate, can replace this
        // with the saved index.
        selectTab(0);

        tabHost.setOnTabChangedListener(mTabLisener);
    }

    /** 添加按钮 */
    private void initAddButton() {
        addButton = (ImageView) findViewById(R.id.btn_img_add);
        addButton.setOnClickListener(this);
    }

    /**
     * Calls ResourceController.cleanAndRestart and finishes; the double back press, the exit
     * dialog and a forced upgrade all end here.
     */
    private void exitApp() {
        ResourceController.getInstance().cleanAndRestart();
        finish();
    }

    /**
     * Only called when onHttpResult found update_upgrade.is_update == 1. onData opens the download
     * URL when one is set; on completion, coerce_upgrade 1 exits the app, while any other value,
     * e.g. 0, only closes the dialog and the user keeps working.
     */
    private void showUpgradeDialog(final PUpgradeEntity entity) {
        dismissUpgradeDialog();

        upgradeDialog = new UpgradeDialog(this, R.style.MyDialogBg);
        upgradeDialog.show();
        upgradeDialog.setListener(new ResultCallback() {
            @Override
            public void onData(Object data) {
                if (entity.update_upgrade != null) {
                    String download = entity.update_upgrade.download;
                    if (!TextUtils.isEmpty(download)) {
                        IntentUtil.startUrlView(MainTabActivity.this, download);
                    }
                }
            }

            @Override
            public void onComplete() {
                if(entity.coerce_upgrade!=1)
                    dismissUpgradeDialog();
                else
                    exitApp();
            }
        });

        upgradeDialog.showUpgrade(entity);
    }

    /**
     * The menu entries arrive through ListEventCallback's methods: onRefresh calls
     * startAddCourseWithPublic0, onLoadMore startAddStudentType1, onEmpty offers camera or album
     * via showModifyDialog, and onError opens marketing info gathering under request 259;
     * onComplete does nothing.
     */
    private void showAddMenuDialog(){
        dismissAddMenuDialog();
        mHomeAddMenuDialog = new HomeAddMenuDialog(this, R.style.MyDialogBg_FS);
        mHomeAddMenuDialog.show();
        mHomeAddMenuDialog.onMenuChanged(103);

        mHomeAddMenuDialog.setMenuListener(new ListEventCallback() {
            @Override
            public void onRefresh() {
                IntentUtil.startAddCourseWithPublic0(MainTabActivity.this, -1);
            }

            @Override
            public void onLoadMore() {
                // 添加学生
                IntentUtil.startAddStudentType1(MainTabActivity.this,-1);
            }

            @Override
            public void onEmpty() {
                // app内拍照
                String fileName = ImageFileUtil.createPhotoPath();

                showModifyDialog(fileName);
            }

            /**
             * 招生信息收集
             */
            @Override
            public void onError() {
                IntentUtil.startMarketingGatherInfo(MainTabActivity.this, 259);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * onStart starts image capture into fileName with 8, the request code handled in
     * onActivityResult; onStop opens the photo album instead.
     */
    private void showModifyDialog(final String fileName) {
        dismissModifyDialog();
        modifyDialog = new ModifyDialog(this, R.style.MyDialogBg);
        modifyDialog.applyStyle(1);
        modifyDialog.setListener(new ActionHandler() {
            @Override
            public void onStart() {

                IntentUtil.startImageCapture(MainTabActivity.this, 8, fileName);
            }

            @Override
            public void onStop() {
                IntentUtil.startPhotoAlbumWithType(MainTabActivity.this, 9, 0X201, 8);
            }
        });

        modifyDialog.show();
    }

    /**
     * Each dismiss helper also clears its field, so the next show call starts fresh and onDestroy
     * can call all four even when a dialog is already closed.
     */
    private void dismissModifyDialog() {
        if (modifyDialog != null) {
            modifyDialog.dismiss();
            modifyDialog = null;
        }
    }


    private void dismissAddMenuDialog(){
        if (mHomeAddMenuDialog != null) {
            mHomeAddMenuDialog.dismiss();
            mHomeAddMenuDialog = null;
        }
    }

    /**
     * Reached from the menu key in dispatchKeyEvent; confirming calls exitApp.
     */
    private void showExitConfirmDialog() {
        dismissExitConfirmDialog();

        exitConfirmDialog = new ConfirmDialog2(this, R.style.MyDialogBg);
        exitConfirmDialog.show();
        exitConfirmDialog.setListener(new ConfirmDialog2.ConfirmListener() {
            @Override
            public void onConfirm() {
                exitApp();
            }
        });
    }

    private void dismissExitConfirmDialog() {
        if (exitConfirmDialog != null) {
            exitConfirmDialog.dismiss();
            exitConfirmDialog = null;
        }
    }

    private void dismissUpgradeDialog() {
        if (upgradeDialog != null) {
            upgradeDialog.dismiss();
            upgradeDialog = null;
        }
    }

    /**
     * Negative indexes are ignored. Otherwise switches to tab 1 and passes index to
     * StudentActivity.setCurrentType; the instanceof check skips that if the current tab activity
     * is of another type.
     */
    private void openStudentTab(int index) {
        if (index >= 0) {
            selectTab(1);
            Activity activity = getCurrentActivity();
            if (activity instanceof StudentActivity) {
                StudentActivity act = (StudentActivity) activity;
                act.setCurrentType(index);
            }
            LogUtils.logInfo(tag, "getCurrentActivity==" + activity);
        }
    }

    @Override
    protected void handleMsg(Message msg) {
        super.handleMsg(msg);
        switch (msg.what) {
            // Posted 5000 ms after setupLayout to start location; onDestroy removes it if it is
            // still pending.
            case 256:
                LocationController.getInstance().startLocation();
                break;
            case 257: {
                // From dispatchPendingIntent: only a flag of 1 acts, e.g. Global.appFlag 1 gives
                // arg1 1 and openStudentTab(1), while 0 or 2 was already cleared and is ignored
                // here.
                int index = msg.arg1;
                if (index == 1) {
                    openStudentTab(index);
                }
            }
            break;
            // 262, 263 and 264 open the student tab with sub-types 0, 2 and 1 respectively.
            case 262: {
                openStudentTab(0);
            }
            break;
            case 263: {
                openStudentTab(2);
            }
            break;
            case 264: {
                openStudentTab(1);
            }
            break;
            case 260:{
                // 清空消息小红点
                int type=msg.arg1;
                MsgViewHelper.setMsgCount(msgView,0);
            }
            break;
        }

    }

    @Override
    protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {
        // Of the tracked results, upgrade responses with update_upgrade.is_update == 1 open the
        // upgrade dialog; other upgrade responses are ignored and any failure is only logged.
        if (requestIds.contains(requestId)) {
            if (success) {
                if (result instanceof LoginInfoParser) {
                    LoginInfoParser entity = (LoginInfoParser) result;
                    if (entity != null && entity.loginInfo != null) {

                    }
                } // update check
                else if (result instanceof UpgradeResponse) {
                    UpgradeResponse entity = (UpgradeResponse) result;
                    if (entity != null && entity.upgrade != null) {
                        if (entity.upgrade.update_upgrade != null && entity.upgrade.update_upgrade.is_update == 1) {
                            showUpgradeDialog(entity.upgrade);
                        }
                    }
                }
            } else {
                LogUtils.logDebug(tag, "Get staff info failed!");
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean result = true;
        // The first back press only records the time and shows the hint. Each later press compares
        // with the previous press and then stores its own time, so presses at 0, 2000 and 3000 ms
        // show the hint twice and exit on the third, as 3000 - 2000 = 1000 is within 1600.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (lastBackPressTime == 0) {
                lastBackPressTime = System.currentTimeMillis();
                ToastUtils.showToast(getResources().getString(R.string.main_tab_tips_exist));
            } else {
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastBackPressTime <= 1600) {
                    exitApp();
                } else {
                    ToastUtils.showToast(getResources().getString(R.string.main_tab_tips_exist));
                }

                lastBackPressTime = currentTime;
            }
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            showExitConfirmDialog();
        } else {
            result = super.dispatchKeyEvent(event);
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request 8 is the one given to startImageCapture. A key_public list in the result
                // is forwarded; otherwise the capture path from CameraPathHelper is used, and
                // either way the upload filter starts under 258.
                case 8:
                    if (data == null || (data.getSerializableExtra("key_public") == null)) {
                        IntentUtil.startTeachingStylePicUploadFilter(this, (ArrayList) null, CameraPathHelper.getCapturePath(), (String) null, 258);
                    } else {
                        if ((data != null) && (data.getSerializableExtra("key_public") != null))
                            IntentUtil.startTeachingStylePicUploadFilter(this, (ArrayList) data.getSerializableExtra("key_public"), null, null, 258);
                    }
                    break;
                // Same value as requestCodeLogin. Sends UI event 10007, then opens the login-pre
                // screen when the result's key_public boolean is true.
                case 16:
                    UIEventController.getInstance().notifyUi(10007);
                    boolean logout = data.getBooleanExtra("key_public", false);
                    if (logout) {
                        IntentUtil.startLoginPreWithTitle(this, true, "");
                    }
                    break;

                case 258:
                    // After the upload filter returns OK, the teaching-style screen opens.
                    IntentUtil.startTeachingStyle(this);
                    break;

                case 259:
                    // Returning from the marketing info screen started with 259 switches to tab 3,
                    // which hosts MarketingManagerActivity.
                    selectTab(3);
                    break;
            }
        }

    }

    private void selectTab(int index) {
        // currentIndex is set first so onSaveInstanceState stores the same tab shown.
        // setCurrentTab is only called when the page differs, so reselecting the current tab
        // leaves the TabHost as it is.
        currentIndex = index;
        int textColorNor = getResources().getColor(R.color.common_font_grey);
        int textColorSel = getResources().getColor(R.color.common_txt_font_green_v2);
        for (int i = 0; i < tabTexts.length; i++) {
            TextView tabText = tabTexts[i];
            if (i == index) {
                tabText.setTextColor(textColorSel);
            } else {
                tabText.setTextColor(textColorNor);
            }
        }

        for (int i = 0; i < tabIcons.length; i++) {
            ImageView tabIcon = tabIcons[i];
            if (i == index) {
                tabIcon.setSelected(true);
            } else {
                tabIcon.setSelected(false);
            }
        }
        TabHost tabHost = getTabHost();
        if (tabHost.getCurrentTab() != index) {
            tabHost.setCurrentTab(index);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == addButton){
            showAddMenuDialog();
            return;
        }

        // Finds which bar layout was tapped; any other view leaves -1 and nothing happens.
        int currentTab = -1;
        for (int i = 0; i < tabLayouts.length; i++) {
            if (tabLayouts[i] == v) {
                currentTab = i;
                break;
            }
        }
        if (currentTab >= 0) {
            // The badge is hidden and e_student reported before the permission check, so both
            // happen even when hasStu is false and the tab does not change.
            if (currentTab==1) {
                if(msgView!=null)
                    msgView.setVisibility(View.GONE);
                ReportController.getInstance().reportEvent("e_student");
                if(!PermissionController.getInstance().hasStu())
                {
                    showToast(getString(R.string.no_permission));
                    return;
                }
                selectTab(currentTab);
            } else {
                // Tab 4 also reports e_me; other tabs switch without reporting.
                if(currentTab==4)
                    ReportController.getInstance().reportEvent("e_me");
                selectTab(currentTab);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.logInfo(tag, "onCreate:"+ this+"==taskId:"+getTaskId());
        setupLayout(getIntent());
    }

    /**
     * initTabs must come first, since selectTab and the handlers for messages 257 and 262 to 264
     * use the arrays and TabHost it sets up.
     */
    private void setupLayout(Intent intent){
        LayoutInflater inflater= LayoutInflater.from(this);
        View rootView= inflater.inflate(R.layout.activity_maintab_layout, null);
        setContentView(rootView);

        initTabs();
        initAddButton();

        Message message=Message.obtain();
        message.what=256;
        sendMsgDelay(message, 5000);

        loadCityAndUserInfo();
        fetchPermissionsIfLoggedIn();
        dispatchPendingIntent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending location-start message so it cannot fire after destruction, then
        // closes every dialog this activity may hold.
        removeMessages(256);
        dismissExitConfirmDialog();
        dismissUpgradeDialog();
        dismissAddMenuDialog();
        dismissModifyDialog();

        LogUtils.logInfo(tag, "onDestroy:"+ this+"==taskId:"+getTaskId());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Checks Global.appFlag again, so a flag set while this instance already exists is also
        // delivered as message 257.
        dispatchPendingIntent();
        LogUtils.logInfo(tag, "onNewIntent:"+ this+"==taskId:"+getTaskId());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate, so the saved index replaces the tab 0 chosen in initTabs; 0 is used
        // when nothing was saved.
        currentIndex = savedInstanceState.getInt("mIndex", 0);
        selectTab(currentIndex);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("mIndex", currentIndex);
    }

    /**
     * A negative Global.appFlag means nothing is pending. Otherwise the flag reaches handleMsg as
     * message 257 after 800 ms, and is cleared.
     */
    private void dispatchPendingIntent() {
        if (Global.appFlag >= 0) {
            Message message = Message.obtain();
            message.what = 257;
            message.arg1 = Global.appFlag;
            Global.appFlag = -1;
            sendMsgDelay(message, 800);
        }
    }

    /**
     * Unread-count badge from R.id.mv_number, bound in initTabs; hidden when the student tab is
     * tapped and its count set to 0 by message 260.
     */
    private MsgView msgView;
}
