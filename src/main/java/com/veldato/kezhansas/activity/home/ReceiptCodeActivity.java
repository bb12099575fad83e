/*
 * Displays a payment QR code, with agency name and price taken from the "key_data" extra, and lets
 * the user save the shown content as an image. Saving runs saveRunnable on a ThreadPoolManager
 * worker. It renders contentLayout to a bitmap, writes it to a file and asks
 * IntentUtil.scanMediaFile to register it. The worker then posts what 0 (success) or what 1
 * (failure) to a main-looper Handler, which shows the matching toast. The screen sends no network
 * requests, so onHttpResult does nothing.
 */
package com.veldato.kezhansas.activity.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldato.common.log.BitmapUtils;
import com.veldato.common.storage.ImageFileUtil;
import com.veldato.common.pic.PicListViewManager;
import com.veldato.common.thread.ThreadPoolManager;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.entityv2.HReceiptCodeEntity;
import com.veldato.kezhansas.util.IntentUtil;
import com.veldato.kezhansas.util.ToastUtils;

/**
 * 收款二维码,显示 & 保存
 */
public class ReceiptCodeActivity extends BaseTaskActivity implements View.OnClickListener {
    private KeZhanHeader header;
    private LinearLayout rootLayout;
    private LinearLayout contentLayout;
    private LinearLayout confirmLayout;

    private ImageView codeImage;
    private TextView agencyView;
    private TextView priceView;

    private TextView backButton;
    private TextView saveButton;

    private HReceiptCodeEntity entity;

    /**
     * Holds the last rendered bitmap; it is assigned on the worker thread.
     */
    private Bitmap snapshot;

    @Override
    protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receipt_code);
        Intent intent = getIntent();

        // May be null, in which case bindData shows nothing and the save button does nothing.
        entity = (HReceiptCodeEntity) intent.getSerializableExtra("key_data");
        initViews();
    }

    private void initViews() {

        header = (KeZhanHeader) findViewById(R.id.header_receipt_code);
        header.setMode(14);
        header.setTitle("\u6536\u6b3e\u4e8c\u7ef4\u7801");
        header.setIBtnListener(new HeaderButtonListener() {
            @Override
            public void onBackClick() {
                super.onBackClick();
                finish();
            }
        });

        rootLayout = (LinearLayout) findViewById(R.id.ll_receipt_code);
        contentLayout = (LinearLayout) findViewById(R.id.ll_content);
        confirmLayout = (LinearLayout) findViewById(R.id.ll_confirm_parent);

        codeImage = (ImageView) findViewById(R.id.iv_receipt_code);
        agencyView = (TextView) findViewById(R.id.tv_receipt_agency);
        priceView = (TextView) findViewById(R.id.tv_receipt_price);

        backButton = (TextView) findViewById(R.id.tv_back);
        saveButton = (TextView) findViewById(R.id.tv_save);
        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);

        bindData();
    }

    /**
     *  绑定数据
     */
    private void bindData() {
        if (entity != null) {
            // The agency line is the entity's short name followed by a fixed suffix string.
            agencyView.setText(entity.sb_short_name + "\u673a\u6784\u6536\u6b3e");
            priceView.setText("\uffe5" + entity.pay_price);
            // The QR image is loaded from entity.path into codeImage.
            PicListViewManager.getInstance().loadWithPlaceholder(this,codeImage,entity.path,-1);
        }
    }

    @Override
    public void onClick(View v) {

        if (v == backButton) {
            finish();
        }

        // A separate check from the back button, so each click is tested against both views.
        if (v == saveButton) {
            if (entity == null) {
                return;
            }

            ThreadPoolManager.getInstance().cancel(saveRunnable);
            // Saving is handed to the pool so that drawing and file writing stay off the main
            // thread. The outcome comes back through handler.
            ThreadPoolManager.getInstance().submit(saveRunnable);
        }
    }

    private Runnable saveRunnable = new Runnable() {
        @Override
        public void run() {
            // Only contentLayout is captured, so the header and the button row are left out of the
            // saved image.
            snapshot = BitmapUtils.drawViewToBitmap(contentLayout);
            if(snapshot!=null){
                String filePath = ImageFileUtil.saveBitmapAndGetPath(snapshot,"");
                // Success depends on the scan call's result, so a file that was written but not
                // registered still reports failure.
                boolean signFlag = IntentUtil.scanMediaFile(ReceiptCodeActivity.this,filePath);
                if(signFlag){
                    Message msg = Message.obtain();
                    msg.what = 0;
                    handler.sendMessage(msg);
                }else{
                    Message msg = Message.obtain();
                    msg.what = 1;
                    handler.sendMessage(msg);
                }
            }else{
                // A failed render takes the same failure path as a failed scan.
                Message msg = Message.obtain();
                msg.what = 1;
                handler.sendMessage(msg);
            }
        }
    };

    /**
     * Bound to the main looper so that toasts run on the UI thread, even though the messages come
     * from the worker.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Success uses ToastUtils with a resource string, while failure uses the base
                    // class showToast.
                    ToastUtils.showToast(getResources().getString(R.string.sign_qrcode_save_sucess),false);
                    break;
                case 1:
                    showToast("\u4fdd\u5b58\u5931\u8d25,\u8bf7\u91cd\u65b0\u4fdd\u5b58");
                    break;
            }
        }
    };

}
