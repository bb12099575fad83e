/*
 * Searches class sign records by keyword and lists the matches, whose rows open a QR code dialog
 * or a detail screen. Each non-empty keyword from the search header sends one search request and
 * records its id. onHttpResult accepts only the newest reply, converts its items and builds or
 * refills the adapter. Saving a QR code runs decodeTask on a thread pool: it renders the dialog's
 * content view to a bitmap, saves it and runs a media scan. It then reports through a main-looper
 * handler that shows a toast and, on success, closes the dialog.
 */
package com.veldato.kezhansas.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.veldato.kezhansas.util.ImageSaver;
import com.veldato.common.thread.ThreadPoolManager;
import com.veldato.common.log.LogUtils;
import com.veldato.common.log.BitmapUtils;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.activity.dialog.QrCodeDialog;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.adapter.ClassSignAdapter;
import com.veldato.kezhansas.component.SearchHeader;
import com.veldato.kezhansas.entityv2.PClassSignEntity;
import com.veldato.kezhansas.entityv2.PSignSearchEntity;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.response.SignSearchListResponse;
import com.veldato.kezhansas.listener.ClassSignCallback;
import com.veldato.kezhansas.listener.ClassSignCallback2;
import com.veldato.kezhansas.listener.SixActionAdapter;
import com.veldato.kezhansas.msglist.MsgPage;
import com.veldato.kezhansas.msglist.listener.ListActionListener;
import com.veldato.kezhansas.util.IntentUtil;
import com.veldato.kezhansas.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchSignActivity extends BaseTaskActivity {
    private SearchHeader searchHeader;
    private MsgPage msgPage;
    private String keyword;
    private ClassSignAdapter signAdapter;
    private QrCodeDialog signDialog;
    /**
     * Written by decodeTask on the pool thread from the rendered dialog content.
     */
    private Bitmap qrcodeBitmap;
    /**
     * Set from the tapped entity's qrcode just before decodeTask is submitted; when it is empty,
     * decodeTask posts msgUrlError and stops.
     */
    private String qrcodeUrl;
    /**
     * Content layout of the current QR dialog, captured in showQrcodeDialog; decodeTask renders
     * this view into the bitmap it saves.
     */
    private View qrcodeView;

    /**
     * msgUrlError, msgScanError and msgSaveSuccess are the codes decodeTask posts to handler, each
     * matched by a case in handleMessage.
     */
    private final int msgUrlError = 0x100;
    private final int msgReserved = 0x101; // 占位
    private final int msgScanError = 0x102;
    private final int msgSaveSuccess = 0x103;

    /**
     * Ids of the search requests sent from this screen. onHttpResult ignores any response whose id
     * is not the last one in this list. Every non-empty keyword adds one id.
     */
    private ArrayList<Integer> requestIds = new ArrayList<>();

    private ListActionListener refreshListener = new ListActionListener() {
        @Override
        public void onBottomClick(int state) {

        }
    };

    /**
     * Row callbacks, attached to the adapter when onHttpResult first creates it.
     */
    private ClassSignCallback2 signItemListener = new ClassSignCallback2() {
        @Override
        public void onClassSignIn(PClassSignEntity entity) {
            // A row whose qrcode string is empty does nothing on sign-in.
            if (!TextUtils.isEmpty(entity.qrcode)) {
                showQrcodeDialog(entity);
            }
        }

        @Override
        public void onClassSignOut(PClassSignEntity entity) {
            // tab_type is copied from the search item's type in toClassSignEntities: 0 opens the
            // school-time screen, 1 the sign detail screen, and any other value does nothing.
            int tab_type = entity.tab_type;
            if (tab_type == 0) {
                IntentUtil.startSchoolTime(SearchSignActivity.this, entity.id);
            } else if (tab_type == 1) {
                IntentUtil.startSignDetail(SearchSignActivity.this, null, entity.id, 0);
            }
        }
    };

    private Runnable decodeTask = new Runnable() {
        @Override
        public void run() {
            // do { } while (false) runs once and lets each failed step leave with break, skipping
            // the save and any later message.
            do {
                if (TextUtils.isEmpty(qrcodeUrl)) {
                    Message message = Message.obtain();
                    message.what = msgUrlError;
                    handler.sendMessage(message);
                    break;
                } else {
                    // Renders the dialog's content layout, captured in showQrcodeDialog, into a
                    // bitmap.
                    qrcodeBitmap = BitmapUtils.getViewBitmap2(qrcodeView);
                }

                // A failed render ends the task without posting any message, so no toast appears.
                if (null == qrcodeBitmap) {
                    break;
                }

                String picPath = ImageSaver.saveBitmap(qrcodeBitmap, "");

                // Success when scanMediaFile returns true, otherwise the scan-error toast.
                Message message = Message.obtain();
                message.what = IntentUtil.scanMediaFile(SearchSignActivity.this, picPath) ? msgSaveSuccess : msgScanError;
                handler.sendMessage(message);
            } while (false);
        }
    };

    /**
     * Bound to the main looper so decodeTask, running on a pool thread, can show toasts and
     * dismiss the dialog on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case msgUrlError: {
                    ToastUtils.showToast(getResources().getString(R.string.pic_scanne_tips_url_error), false);
                    break;
                }
                case msgSaveSuccess: {
                    ToastUtils.showToast(getResources().getString(R.string.sign_qrcode_save_sucess), false);
                    // Only a successful save closes the dialog; both error codes leave it open so
                    // the save can be tried again.
                    dismissQrcodeDialog();
                    break;
                }
                case msgScanError: {
                    ToastUtils.showToast(getResources().getString(R.string.pic_scanne_tips_error), false);
                    break;
                }
                default: {
                    break;
                }
            }
        }
    };

    /**
     * Builds the entities the sign adapter shows, copying name, qrcode, id, ctime and stime and
     * moving type into tab_type. A null or empty input gives an empty list, never null. add(i,
     * entity) appends, because i always equals the list's current size.
     */
    private ArrayList<PClassSignEntity> toClassSignEntities(List<PSignSearchEntity> entities) {
        ArrayList<PClassSignEntity> results = new ArrayList<PClassSignEntity>();
        if (entities != null && entities.size() > 0) {
            PClassSignEntity entity = null;
            for (int i = 0; i < entities.size(); i++) {
                entity = new PClassSignEntity();
                PSignSearchEntity searchEntity = entities.get(i);
                entity.tab_type = searchEntity.type;
                entity.name = searchEntity.name;
                entity.qrcode = searchEntity.qrcode;
                entity.id = searchEntity.id;
                entity.ctime = searchEntity.ctime;
                entity.stime = searchEntity.stime;

                results.add(i, entity);
            }
        }
        return results;
    }

    /**
     * Looks views up by id, so onCreate calls it after setContentView.
     */
    private void initViews() {
        searchHeader = (SearchHeader) findViewById(R.id.search_sign_header);
        // Keywords are limited to 20 characters.
        searchHeader.setSearchMaxLength(20);
        searchHeader.setHintType(0);
        searchHeader.setSearchListener(new SixActionAdapter() {
            @Override
            public void onAccept() {
                finish();
            }

            @Override
            public void onAcceptText(String newText) {
                // The accept and reject handlers do the same thing. A non-empty keyword sends a
                // search and records its id; an empty one clears the shown rows without sending
                // anything.
                keyword = newText;
                if (!TextUtils.isEmpty(keyword)) {
                    int requestId = RequestSender.getInstance().requestSignSearch(keyword, getHttpCallback());
                    requestIds.add(requestId);
                } else {
                    if (signAdapter != null) {
                        signAdapter.setData(null);
                    }
                }
            }

            @Override
            public void onRejectText(String newText) {
                keyword = newText;
                if (!TextUtils.isEmpty(keyword)) {
                    int requestId = RequestSender.getInstance().requestSignSearch(keyword, getHttpCallback());
                    requestIds.add(requestId);
                } else {
                    if (signAdapter != null) {
                        signAdapter.setData(null);
                    }
                }
            }
        });
        searchHeader.setInputTxt(keyword);

        msgPage = (MsgPage) findViewById(R.id.msgpage);
        // Pull-down refresh is off; the list changes only through new searches.
        msgPage.setEnablePullDown(false);
        msgPage.setRefreshListener(refreshListener);
        msgPage.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_sign);
        initViews();
        LogUtils.logInfo(TAG, "[onCreate()]:");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.logInfo(TAG, "[onNewIntent()]:");
        // When this screen is brought back with a new intent, it starts from an empty search box.
        if (searchHeader != null) {
            searchHeader.clearInput();
        }
    }

    private void showQrcodeDialog(PClassSignEntity classSignEntity) {
        // Only one QR dialog is kept; any open one is closed first.
        dismissQrcodeDialog();

        signDialog = new QrCodeDialog(this, R.style.MyDialogBg);
        signDialog.show();

        signDialog.setCallback(new ClassSignCallback() {
            @Override
            public void onClassSignSelected(PClassSignEntity entity) {
                // The same decodeTask instance is passed to cancel and then submit; it reads this
                // qrcodeUrl and the qrcodeView set at the end of showQrcodeDialog.
                qrcodeUrl = entity.qrcode;
                ThreadPoolManager.getInstance().cancel(decodeTask);
                ThreadPoolManager.getInstance().submit(decodeTask);
            }
        });
        signDialog.loadImage(classSignEntity.qrcode);
        signDialog.bindEntity(classSignEntity);
        // Kept for decodeTask, which renders this view to the bitmap it saves.
        qrcodeView = signDialog.getContentLayout();
    }

    private void dismissQrcodeDialog() {
        // Does nothing when no dialog is open. Nulling the field lets showQrcodeDialog and the
        // handler call this again without effect.
        if (signDialog != null) {
            signDialog.dismiss();
            signDialog = null;
        }
    }

    @Override
    protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {
        // The stored Integer is unboxed for ==, so ids compare by value. Example: a keyword and
        // then a longer one record two ids, say 7 then 8; a late reply to 7 fails this test and is
        // dropped.
        if (!requestIds.isEmpty() && requestIds.get(requestIds.size() - 1) == requestId) {
            // Results of any other type are ignored here.
            if (result instanceof SignSearchListResponse) {
                SignSearchListResponse searchListResponse = (SignSearchListResponse) result;
                if (searchListResponse != null && searchListResponse.success) {
                    ArrayList<PClassSignEntity> classSignEntities = toClassSignEntities(searchListResponse.signList);
                    // The first non-empty result creates the adapter, attaches the row callbacks
                    // and sets footer mode 11. An empty first result shows empty state 16 and
                    // leaves the adapter null, so a later search gets to create it.
                    if (signAdapter == null) {
                        if (searchListResponse != null && searchListResponse.signList != null && searchListResponse.signList.size() > 0) {
                            signAdapter = new ClassSignAdapter(classSignEntities);
                            msgPage.setListAdapter(signAdapter);
                            signAdapter.setClassSignItemClickListener(signItemListener);
                            signAdapter.setFooterMode(11);
                        } else {
                            msgPage.setEmpty(16);
                        }
                    } else {
                        // Once the adapter exists, an empty result changes nothing and the
                        // previous rows stay shown.
                        if (searchListResponse != null && searchListResponse.signList != null && searchListResponse.signList.size() > 0) {
                            signAdapter.setData(classSignEntities);
                        }
                    }
                } else {
                    // A failed search only ends the list's refresh state with false.
                    msgPage.completeRefresh(false);
                }
            }
        }
    }
}
