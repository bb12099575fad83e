/*
 * Shows class sign entries in a ViewPager under a tab bar and opens a QR code dialog for sign-in,
 * whose content can be saved as an image. Saving runs qrSaveTask on a thread pool. The task
 * renders qrView to a bitmap, saves it, scans the file, and reports the outcome to a main-looper
 * Handler that shows toasts and closes the dialog on success. Pages report counts and messages
 * back through multiValueListener, which updates the tab labels or posts a toast message to the
 * same Handler.
 */
package com.veldato.kezhansas.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.veldato.common.log.LogUtils;
import com.veldato.common.log.BitmapUtils;
import com.veldato.common.storage.ImageFileUtil;
import com.veldato.common.thread.ThreadPoolManager;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.account.UserSessionController;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.activity.dialog.QrCodeDialog;
import com.veldato.kezhansas.adapter.ClassSignPagerAdapter;
import com.veldato.kezhansas.component.CourseTabView;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.entityv2.PClassSignEntity;
import com.veldato.kezhansas.listener.ClassSignCallback;
import com.veldato.kezhansas.listener.ClassSignCallback2;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.listener.MultiValueAdapter;
import com.veldato.kezhansas.listener.CrudAdapter;
import com.veldato.kezhansas.util.IntentUtil;
import com.veldato.kezhansas.util.ToastUtils;

public class SignManagerActivity extends BaseTaskActivity {

    private CourseTabView tabView;
    private ViewPager viewPager;

    /**
     * qrCodeUrl and qrView are written by dialog callbacks on the main thread and read by
     * qrSaveTask on a pool thread.
     */
    private String qrCodeUrl;
    private View qrView;
    public Bitmap qrBitmap;

    private QrCodeDialog qrDialog;

    /**
     * Chooses between the tabbed page set and the single page set in initViews, and gates
     * switching to page 1.
     */
    private boolean showTabs;

    private ClassSignPagerAdapter pagerAdapter;

    private String tag = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sign_manager);

        showTabs = UserSessionController.getInstance().isAudition();

        // This assignment replaces the session value, so showTabs is true when initViews runs and
        // the tabbed branch is built.
        showTabs = true;

        LogUtils.logInfo(tag, "[onCreate]:" + showTabs);

        initViews();
    }

    @Override
    protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {

    }

    private void initViews() {
        KeZhanHeader header = (KeZhanHeader) findViewById(R.id.sign_manager_header);
        header.setMode(6);
        header.setRightImage(R.drawable.search_header);
        header.setTitle(getString(R.string.signManager_title));
        header.setIBtnListener(new HeaderButtonListener() {
            @Override
            public void onLeftClick() {
                super.onLeftClick();
                finish();
            }

            @Override
            public void onRightClick() {
                super.onRightClick();
                IntentUtil.startSearchSign(SignManagerActivity.this);
            }
        });

        tabView = (CourseTabView) findViewById(R.id.tab_selector);
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        tabView.setType(4);
        tabView.setTabSelectedListener(tabSelectedListener);

        // Both branches attach the same two listeners. Only the tabbed branch binds the underline
        // indicator to the pager.
        if (showTabs) {
            tabView.setVisibility(View.VISIBLE);
            pagerAdapter = new ClassSignPagerAdapter(this, ClassSignPagerAdapter.getPageTypes());
            pagerAdapter.setClassSignItemClickListener(classSignListener);
            pagerAdapter.setRefreshTabListener(multiValueListener);
            viewPager.setAdapter(pagerAdapter);
            tabView.getUnderLineIndicator().setViewPager(viewPager);
        } else {
            tabView.setVisibility(View.GONE);
            pagerAdapter = new
                    ClassSignPagerAdapter(this, ClassSignPagerAdapter.getSinglePageTypes());
            pagerAdapter.setClassSignItemClickListener(classSignListener);
            pagerAdapter.setRefreshTabListener(multiValueListener);
            viewPager.setAdapter(pagerAdapter);
        }

    }

    /**
     * Tab clicks arrive as CrudAdapter callbacks: onCreate selects page 0, and onUpdate selects
     * page 1 only when tabs are shown.
     */
    private CrudAdapter tabSelectedListener = new CrudAdapter() {

        @Override
        public void onCreate() {
            viewPager.setCurrentItem(0);
        }

        @Override
        public void onUpdate() {
            if (showTabs) {
                viewPager.setCurrentItem(1);
            }
        }
    };

    private ClassSignCallback2 classSignListener = new ClassSignCallback2() {
        @Override
        public void onClassSignIn(PClassSignEntity entity) {
            // qrCodeUrl is stored before the check, so for an entry without a QR code it becomes
            // empty and no dialog opens.
            qrCodeUrl = entity.qrcode;
            if (!TextUtils.isEmpty(qrCodeUrl)) {
                showQrDialog(entity);
            }
        }

        @Override
        public void onClassSignOut(PClassSignEntity entity) {
            // tab_type 0 opens the school time screen and tab_type 1 opens sign detail, both
            // passing the entry id. Any other value does nothing.
            if (entity.tab_type == 0) {
                IntentUtil.startSchoolTime(SignManagerActivity.this, entity.id);
            } else if (entity.tab_type == 1) {
                IntentUtil.startSignDetail(SignManagerActivity.this, null, entity.id, 0);
            }
        }
    };

    private void showQrDialog(PClassSignEntity entity) {
        // Any earlier dialog is closed first, so qrDialog refers only to the one on screen.
        dismissQrDialog();
        qrDialog = new QrCodeDialog(this, R.style.MyDialogBg);
        qrDialog.show();
        qrDialog.setCallback(new ClassSignCallback() {
            @Override
            public void onClassSignSelected(PClassSignEntity entity) {
                // The selected entry's URL decides whether the task saves the image or reports
                // 256.
                qrCodeUrl = entity.qrcode;
                ThreadPoolManager.getInstance().cancel(qrSaveTask);
                ThreadPoolManager.getInstance().submit(qrSaveTask);
            }
        });
        qrDialog.loadImage(entity.qrcode);
        qrDialog.bindEntity(entity);
        // The content layout is kept so that qrSaveTask can render it. It is replaced each time a
        // new dialog opens.
        qrView = qrDialog.getContentLayout();
    }

    /**
     * Runs on a pool thread and reports back through handler: 259 when the saved image was opened,
     * 258 when saving fails, 256 when the url is empty.
     */
    private Runnable qrSaveTask = new Runnable() {
        @Override
        public void run() {
            if (!TextUtils.isEmpty(qrCodeUrl)) {
                qrBitmap = BitmapUtils.getViewBitmap2(qrView);
                if (qrBitmap != null) {
                    String bitmapPath = ImageFileUtil.saveBitmapAndGetPath(qrBitmap, "");
                    // Success 259 is sent only when scanMediaFile returns true. A null bitmap or a
                    // failed scan falls through to 258.
                    if (IntentUtil.scanMediaFile(SignManagerActivity.this, bitmapPath)) {
                        Message message = Message.obtain();
                        message.what = 259;
                        handler.sendMessage(message);
                        return;
                    }
                }
                Message message = Message.obtain();
                message.what = 258;
                handler.sendMessage(message);
            } else {
                Message message = Message.obtain();
                message.what = 256;
                handler.sendMessage(message);
            }
        }
    };

    private MultiValueAdapter multiValueListener = new MultiValueAdapter() {
        @Override
        public void onRangeChanged(int min, int max) {
            // With tabs shown, min and max label the two tabs; otherwise only min is shown on the
            // single left tab.
            if (showTabs) {
                tabView.setCourseNum(min, max);
            } else {
                tabView.setOneTabLeft(min);
            }
        }

        @Override
        public void onStringChanged(String value) {
            // Routing through the main-looper handler means the toast is shown on the main thread,
            // whichever thread calls this.
            Message message = Message.obtain();
            message.what = 260;
            message.obj = value;
            handler.sendMessage(message);
        }
    };

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 256:
                    ToastUtils.showToast(SignManagerActivity.this.getResources().getString(R.string.pic_scanne_tips_url_error),false);
                    break;
                case 258:
                    ToastUtils.showToast(SignManagerActivity.this.getResources().getString(R.string.pic_scanne_tips_error),false);
                    break;
                case 259:
                    ToastUtils.showToast(SignManagerActivity.this.getResources().getString(R.string.sign_qrcode_save_sucess), false);
                    // The dialog closes only after a successful save, and stays open after a
                    // failure.
                    dismissQrDialog();
                    break;

                case 260:
                    String message = (String) msg.obj;
                    // Null or empty messages are dropped without a toast.
                    if (!TextUtils.isEmpty(message)) {
                        showToast(message);
                    }
                    break;
                default:
                    break;
            }
        }
    };


    private void dismissQrDialog() {
        if (qrDialog != null) {
            qrDialog.dismiss();
            qrDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissQrDialog();
    }
}
