/*
 * Shows the pre-login welcome screen: a pager of intro pages with a circle indicator over an
 * ImageViewRoller background, plus buttons that start login or registration. onCreate shows any
 * toast text passed in the launching intent, builds the views from bundled defaults, then asks the
 * server for the app-guide configuration and the city list. When the guide response arrives,
 * onHttpResult swaps in the server's pages and, if a background URL is given, loadBackground
 * fetches it on a pool thread and hands the bitmap back through handleMsg. Results from the login
 * and registration screens decide in onActivityResult whether to move on to the home tabs.
 */
package com.veldato.kezhansas.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.bumptech.glide.Glide;
import com.veldato.common.log.DeviceUtil;
import com.veldato.common.log.LogUtils;
import com.veldato.common.thread.ThreadPoolManager;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.account.CityListController;
import com.veldato.kezhansas.activity.dialog.DevSelectDialog;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.adapter.LoginPrePagerAdapter;
import com.veldato.kezhansas.component.CircleIndicator;
import com.veldato.kezhansas.component.ImageViewRoller;
import com.veldato.kezhansas.entityv2.PLoginPreCfgItemEntity;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.response.LoginPreCfgResponse;
import com.veldato.kezhansas.util.IntentUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class LoginPreActivity extends BaseTaskActivity implements View.OnClickListener {

    private ViewPager viewPager;
    private LoginPrePagerAdapter adapter;
    private CircleIndicator circleIndicator;
    private Button loginButton;
    private Button enterButton;
    private ImageViewRoller imageViewRoller;
    private DevSelectDialog devSelectDialog;
    /**
     * Request code for the flow started by enterButton (registration); its result is handled in
     * the first case of onActivityResult.
     */
    private final int requestCodeLogin = 256;
    /**
     * Request code for the login screen, used both by loginButton and by the follow-up after
     * registration.
     */
    private final int requestCodeLoginFlag = 257;
    /**
     * Ids of HTTP requests issued here; onHttpResult ignores results whose id is not in this list.
     */
    private List<Integer> requestIds = new ArrayList<Integer>();
    private final int resultFlag = 1;


    /**
     * Shows the key_public string extra as a toast; a missing or empty extra shows nothing.
     */
    private void handleIntentToast() {
        Intent it = getIntent();
        String tip = it.getStringExtra("key_public");
        if (!TextUtils.isEmpty(tip)) {
            showToast(tip);
        }
    }

    /**
     * Loads url centre-cropped to the screen size on a pool thread, because the Glide future's
     * get() blocks until the image is decoded.
     */
    private void loadBackground(final String url) {
        ThreadPoolManager.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                try {
                    int width = DeviceUtil.getScreenWidth();
                    int height = DeviceUtil.getScreenHeight();
                    Bitmap bitmap = Glide.with(LoginPreActivity.this).load(url)
                            .asBitmap().centerCrop()
                            .into(width, height)
                            .get();

                    // The bitmap goes back as message 1 to handleMsg instead of being given to the
                    // view from this worker thread.
                    if (bitmap != null && !bitmap.isRecycled()) {
                        Message message = Message.obtain();
                        message.what = 1;
                        message.obj = bitmap;
                        sendMsg(message);
                    }
                } catch (InterruptedException e) {
                    LogUtils.logError(TAG, e);
                } catch (ExecutionException e) {
                    LogUtils.logError(TAG, e);
                } catch (OutOfMemoryError e) {
                    LogUtils.logError(TAG, e);
                }
            }
        });
    }

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Pages start from the local list built by PLoginPreCfgItemEntity.buildList; onHttpResult
        // replaces them with the server's list once the guide config arrives.
        adapter = new LoginPrePagerAdapter(this, PLoginPreCfgItemEntity.buildList());
        viewPager.setAdapter(adapter);

        circleIndicator = (CircleIndicator) findViewById(R.id.circle_indicator);
        circleIndicator.setViewPager(viewPager);
        circleIndicator.setIndicatorStyle(2);

        loginButton = (Button) findViewById(R.id.btn_login);
        loginButton.setOnClickListener(this);
        enterButton = (Button) findViewById(R.id.btn_enter);
        enterButton.setOnClickListener(this);
        // The developer dialog on long press is only wired up when info-level logging is enabled.
        if (LogUtils.isInfoEnabled()) {
            loginButton.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showDevDialog();
                    return true;
                }
            });
        }

        imageViewRoller = (ImageViewRoller) findViewById(R.id.img_roller);
        // Rolls the bundled background at once so the screen has an image while the server one
        // loads; the cast requires login_pre_bg to be a bitmap resource.
        Drawable backDrawable = getResources().getDrawable(R.drawable.login_pre_bg);
        Bitmap backBitmap = ((BitmapDrawable) backDrawable).getBitmap();
        imageViewRoller.startRolling(backBitmap);
    }

    private void dismissDevDialog() {
        if (devSelectDialog != null) {
            devSelectDialog.dismiss();
            devSelectDialog = null;
        }
    }

    /**
     * Dismisses any earlier instance first, so the field holds at most one dialog, which onDestroy
     * then closes.
     */
    private void showDevDialog() {
        dismissDevDialog();
        devSelectDialog = new DevSelectDialog(this, R.style.MyDialogBg);
        devSelectDialog.show();
    }

    @Override
    protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {
        // Only the app-guide request from onCreate is tracked; failures leave the default pages
        // and background in place.
        if (requestIds.contains(requestId)) {
            if (success) {
                if (result instanceof LoginPreCfgResponse) {
                    LoginPreCfgResponse entity = (LoginPreCfgResponse) result;
                    if (entity != null && entity.loginPreCfg != null) {
                        String backImg = entity.loginPreCfg.backImg;
                        // An empty backImg keeps the bundled background, but the page list is
                        // still replaced.
                        if (!TextUtils.isEmpty(backImg)) {
                            loadBackground(backImg);
                        }
                        adapter.setEntities(entity.loginPreCfg.list);
                    }
                }
            }
        }
    }

    @Override
    protected void handleMsg(Message msg) {
        super.handleMsg(msg);
        switch (msg.what) {
            case 1: {
                Bitmap bitmap = (Bitmap) msg.obj;
                if (bitmap != null && !bitmap.isRecycled()) {
                    // Replaces the bundled background with the downloaded bitmap from
                    // loadBackground.
                    imageViewRoller.startRolling(bitmap);
                }
            }
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // From registration: result 1 continues to the login screen under
                // requestCodeLoginFlag, so its outcome comes back to the next case; any other
                // value, including a missing extra read as -1, opens the home tabs and finishes
                // this screen.
                case requestCodeLogin: {
                    int result = data.getIntExtra("key_activity_result", -1);
                    if (result == 1) {
                        IntentUtil.startLogin(this, requestCodeLoginFlag);
                    } else {
                        IntentUtil.startHomeTab(this);
                        finish();
                    }
                }
                break;
                case requestCodeLoginFlag: {
                    int result = data.getIntExtra("key_activity_result", -1);
                    // From login: only result 2 opens the home tabs and finishes; any other value
                    // leaves this screen in place.
                    if (result == 2) {
                        IntentUtil.startHomeTab(this);
                        finish();
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == loginButton) {
            IntentUtil.startLogin(this, requestCodeLoginFlag);
        } else if (v == enterButton) {
            IntentUtil.startRegister(this, true, requestCodeLogin);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_pre_layout);
        handleIntentToast();
        LogUtils.logInfo(TAG, "[onCreate:]" + this + "==taskId:" + getTaskId());
        initViews();

        // Must run after initViews, since handling the response writes into adapter and may start
        // loadBackground.
        int taskId = RequestSender.getInstance().requestAppGuide(getHttpCallback());
        requestIds.add(taskId);

        CityListController.getInstance().requestCities();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the developer dialog if still showing, so it is not left attached to the
        // destroyed window.
        dismissDevDialog();
        LogUtils.logInfo(TAG, "[onDestroy:]" + this + "==taskId:" + getTaskId());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // Back sends the whole task to the background instead of finishing, so this screen stays
        // alive and returns unchanged; the key is consumed while other keys get the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(true);
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.logInfo(TAG, "[onNewIntent:]" + this + "==taskId:" + getTaskId());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rolling stops in onStop and starts again here, so the roller only runs between resume
        // and stop.
        if (imageViewRoller != null) {
            imageViewRoller.restartRolling();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (imageViewRoller != null) {
            imageViewRoller.stopRolling();
        }
    }
}
