/*
 * Shows one picture in a full-size pane. It displays a loading indicator first, then gets the
 * image from a network URL through the shared picture manager, or decodes a local file on a pool
 * thread. setPicInfo picks the source and stores it in picSource, which both runnables read. Each
 * runnable reports to handler with a message code, and the handler hides the indicator and then
 * sets the bitmap or shows a toast. Detaching cancels the pending file job and drops queued
 * messages, and a tap on the image calls the listener's onClear.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.veldato.common.component.AnimationImageView;
import com.veldato.common.log.LogUtils;
import com.veldato.common.pic.callback.ImageCallback;
import com.veldato.common.pic.PicListViewManager;
import com.veldato.common.thread.ThreadPoolManager;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.component.LoadingView;
import com.veldato.kezhansas.listener.TextOrEmptyAdapter;
import com.veldato.kezhansas.entity.VPicFileEntity;
import com.veldato.kezhansas.util.ToastUtils;
import com.veldato.kezhansas.util.BitmapUtil;

/**
 * com.veldato.kezhansas.msglist.itemview.PicScaneItemViewV2
 *
 */
public class PicScaneItemViewV2 extends RelativeLayout implements View.OnClickListener{

    /**
     * Used as the log tag and as the request tag given to the picture manager for network loads.
     */
    private final String tag = "PicScaneItemViewV2";

    private AnimationImageView imageView;

    private LoadingView loadingView; // loading
    private TextOrEmptyAdapter publishListener;

    private String picSource; // pic path

    /**
     * Message codes read in handleMessage; only msgImageLoaded carries a bitmap in obj, the others
     * carry status alone.
     */
    final private int msgImageLoaded = 0x100;
    final private int msgUrlError = 0x102;
    final private int msgLoadOk = 0x103;
    final private int msgLoadError = 0x105;

    public PicScaneItemViewV2(Context context) {
        super(context);

        initView();
    }

    public PicScaneItemViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public PicScaneItemViewV2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView();
    }

    private void initView(){
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.pic_scane_item_layout, this, true);

        // findView
        imageView = (AnimationImageView) findViewById(R.id.img_view);
        // Taps are handled in onClick, which only acts when the tapped view is this image.
        imageView.setOnClickListener(this);
        loadingView = (LoadingView) findViewById(R.id.loadingview);
    }

    public void reset(){
    }

    @Override
    public void onClick(View view) {
        // With no listener set, taps do nothing.
        if(publishListener != null && view == imageView){
            publishListener.onClear();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling the file job stops it from posting later, and
        // removeCallbacksAndMessages(null) drops every queued message, so no result reaches the
        // views after detach.
        ThreadPoolManager.getInstance().cancel(loadFileRunnable);
        handler.removeCallbacksAndMessages(null);
    }

    public void setIPublishListener(TextOrEmptyAdapter lis){
        publishListener = lis;
    }

    /**
     * load pic
     */
    public void setPicInfo(VPicFileEntity picInfo) {
        // loading ...
        loadingView.setVisibility(View.VISIBLE);
        // The indicator is shown before the null check, so a null entity leaves it visible with
        // the loading text.
        String msg = getResources().getString(R.string.pic_scanne_tips_pic_loading);
        loadingView.showLoading(msg);

        if (picInfo == null)
            return;

        // A non-empty url takes priority, and filePath and the preview bytes are then ignored.
        if(!TextUtils.isEmpty(picInfo.url)){
            picSource = picInfo.url;
            // Cancel before submit keeps at most one pending network job for this view, reading
            // the picSource just set.
            ThreadPoolManager.getInstance().cancel(loadNetRunnable);
            ThreadPoolManager.getInstance().submit(loadNetRunnable);
        }else {
            // 先显示预览图
            Bitmap previewBitmap = BitmapUtil.bytesToBitmap(picInfo.mBitmapByte);
            // If the preview bytes decode, the indicator is hidden at once; if not, it stays until
            // the file decode reports back.
            if (previewBitmap != null) {
                loadingView.setVisibility(View.GONE);
                imageView.setImageBitmap(previewBitmap);
            }
            String path = picInfo.filePath;

            // filePath must be non-null here. A path starting with "http" starts no load, so only
            // the preview, if any, is shown.
            if(!path.startsWith("http")){
                picSource = path;
                ThreadPoolManager.getInstance().cancel(loadFileRunnable);
                ThreadPoolManager.getInstance().submit(loadFileRunnable);
            }
        }
    }

    /**
     * 从本机获取图片
     */
    private Runnable loadFileRunnable = new Runnable() {

        @Override
        public void run() {
            if(!TextUtils.isEmpty(picSource)){
                try{
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    // A sample size of 2 halves width and height. For example, a 4000x3000 file
                    // decodes to a 2000x1500 bitmap, a quarter of the pixels.
                    opts.inSampleSize = 2;
                    Bitmap pic = BitmapFactory.decodeFile(picSource, opts);// 耗时不能直接在UI线程做
                    // The bitmap may be null when decoding fails, and the handler checks for that
                    // before showing it.
                    Message msg = Message.obtain();
                    msg.obj = pic;
                    msg.what = msgImageLoaded;
                    handler.sendMessage(msg);
                }catch (OutOfMemoryError e){
                    LogUtils.logError(tag, e);
                }
            }
        }
    };

    /**
     * 从网络获取图片
     */
    private Runnable loadNetRunnable = new Runnable() {

        @Override
        public void run() {
            // An empty source posts msgUrlError, which hides the indicator and shows the URL error
            // toast.
            if(!TextUtils.isEmpty(picSource)){

                // The manager draws into imageView itself, so the callbacks only post status codes
                // and the handler sets no bitmap for network loads.
                PicListViewManager.getInstance().displayWithCallback(imageView, picSource, tag, new ImageCallback() {
                    @Override
                    public void onPathLoaded(String sourceUrl) {
                        if (LogUtils.isInfoEnabled())
                            LogUtils.logInfo(tag, "[run] downLoad succ...");
                        Message msg = Message.obtain();
                        msg.what = msgLoadOk;
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onLoadError(String sourceUrl) {
                        LogUtils.logInfo(tag, "[run] downLoad fail...");
                        Message msg = Message.obtain();
                        msg.what = msgLoadError;
                        handler.sendMessage(msg);
                    }
                });
            }else{
                Message msg = Message.obtain();
                msg.what = msgUrlError;
                handler.sendMessage(msg);
            }
        }
    };

    /**
     * Bound to the main looper, so handleMessage runs on the UI thread whichever thread sent the
     * message.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case msgUrlError:
                    // remove loading
                    loadingView.setVisibility(View.GONE);
                    ToastUtils.showToast(getResources().getString(R.string.pic_scanne_tips_url_error), false);
                    break;
                case msgLoadOk:
                    // remove loading
                    loadingView.setVisibility(View.GONE);
                    break;
                case msgLoadError:
                    // remove loading
                    loadingView.setVisibility(View.GONE);
                    ToastUtils.showToast(getResources().getString(R.string.pic_scanne_tips_error), false);
                    break;
                case msgImageLoaded:
                    // remove loading
                    loadingView.setVisibility(View.GONE);
                    Bitmap pic = (Bitmap) msg.obj;
                    // A recycled bitmap is skipped because it cannot be drawn.
                    if(pic != null && pic.isRecycled() == false){
                        imageView.setImageBitmap(pic);
                    }
                    break;
            }
        }
    };
}
