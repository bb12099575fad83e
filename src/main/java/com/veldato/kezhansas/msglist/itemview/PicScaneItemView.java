/*
 * Shows one picture inside a list item, with a loading overlay that stays up until background work
 * reports back. setPicInfo stores the path and submits a task to the shared thread pool. The task
 * either decodes the local file into a scaled bitmap or hands the path to the image loader.
 * Results travel as messages to a main-thread handler, which hides the overlay and shows the
 * bitmap or an error toast. Listener events come from taps and long presses on the image, and
 * detaching cancels the decode task and clears queued messages.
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
import com.veldato.common.log.BitmapUtil;
import com.veldato.common.log.DeviceUtil;
import com.veldato.common.log.LogUtils;
import com.veldato.common.pic.callback.ImageCallback;
import com.veldato.common.pic.PicListViewManager;
import com.veldato.common.storage.ImageFileUtil;
import com.veldato.common.thread.ThreadPoolManager;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.component.LoadingView;
import com.veldato.kezhansas.listener.TextOrEmptyAdapter;
import com.veldato.kezhansas.util.ToastUtils;

public class PicScaneItemView extends RelativeLayout implements View.OnClickListener, View.OnLongClickListener {

    private final String TAG = "PicScaneItemView";

    private AnimationImageView mImageView;
    private LoadingView mLoadingView;

    /**
     * Only the two-argument constructor sets this. The other constructors leave it at 0, so
     * setPicInfo starts no load and long presses report nothing.
     */
    private int mMode;

    private String mPicPath;

    private final int MSG_DECODE_SUCCESS = 0x100;
    private final int MSG_URL_ERROR = 0x102;
    private final int MSG_DOWNLOAD_SUCCESS = 0x103;
    private final int MSG_DOWNLOAD_ERROR = 0x105;

    /**
     * Bound to the main looper, so pool threads can post here and the view is still touched only
     * on the UI thread. Every handled message hides the loading overlay.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_DECODE_SUCCESS:
                    mLoadingView.setVisibility(View.GONE);
                    Bitmap bmp = (Bitmap)msg.obj;
                    // The decode result may be null if the file could not be read. The overlay is
                    // hidden anyway, but the image is left unchanged.
                    if (bmp != null && !bmp.isRecycled()) {
                        mImageView.setImageBitmap(bmp);
                    }
                    break;
                case MSG_URL_ERROR:
                    mLoadingView.setVisibility(View.GONE);
                    ToastUtils.showToast(getResources().getString(R.string.pic_scanne_tips_url_error), false);
                    break;
                case MSG_DOWNLOAD_SUCCESS:
                    mLoadingView.setVisibility(View.GONE);
                    break;
                case MSG_DOWNLOAD_ERROR:
                    mLoadingView.setVisibility(View.GONE);
                    ToastUtils.showToast(getResources().getString(R.string.pic_scanne_tips_error), false);
                    break;
            }
        }
    };

    /**
     * With a non-empty path, the loader displays the picture into mImageView itself. The callbacks
     * only report the outcome, so the success message carries no bitmap. An empty path posts the
     * URL error instead.
     */
    private Runnable mDownloadRunnable = new Runnable() {
        @Override
        public void run() {
            if (!TextUtils.isEmpty(mPicPath)) {
                PicListViewManager.getInstance().displayWithCallback(mImageView, mPicPath, "PicScaneItemView", new ImageCallback() {
                    @Override
                    public void onLoadError(String pic_url) {
                        if(LogUtils.isInfoEnabled()) LogUtils.logInfo(TAG, "[run] downLoad fail...");

                        Message msg = Message.obtain();
                        msg.what = MSG_DOWNLOAD_ERROR;
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void onPathLoaded(String pic_url) {
                        LogUtils.logInfo(TAG, "[run] downLoad succ...");

                        Message msg = Message.obtain();
                        msg.what = MSG_DOWNLOAD_SUCCESS;
                        mHandler.sendMessage(msg);
                    }
                });
            }else {
                Message msg = Message.obtain();
                msg.what = MSG_URL_ERROR;
                mHandler.sendMessage(msg);
            }
        }
    };

    /**
     * Reads mPicPath when it runs, not when it is submitted, so it uses the newest path set. An
     * empty path posts no message, so the overlay stays visible.
     */
    private Runnable mDecodeRunnable = new Runnable() {
        @Override
        public void run() {
            if (!TextUtils.isEmpty(mPicPath)) {
                try{
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // A sample size of 2 halves each side before decoding. For example, a
                    // 4000x3000 file comes out as 2000x1500, a quarter of the pixels, and is then
                    // scaled to the screen width.
                    options.inSampleSize = 2;
                    Bitmap bmp = BitmapFactory.decodeFile(mPicPath, options);
                    bmp = BitmapUtil.scaleBitmapWidth(bmp, DeviceUtil.getScreenWidth(), mPicPath);

                    Message msg = Message.obtain();
                    msg.obj = bmp;
                    msg.what = MSG_DECODE_SUCCESS;
                    mHandler.sendMessage(msg);
                }catch(OutOfMemoryError oo){
                    LogUtils.logError(TAG, oo);
                }
            }
        }
    };

    private TextOrEmptyAdapter mListener;

    public PicScaneItemView(Context context) {
        super(context);
        initView();
    }

    public PicScaneItemView(Context context, int mode) {
        super(context);
        this.mMode = mode;
        initView();
    }

    public PicScaneItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PicScaneItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Inflating with attachToRoot true puts the layout's children under this view, which is why
     * findViewById can run on this afterwards.
     */
    private void initView() {
        LayoutInflater layoutInflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.pic_scane_item_layout, PicScaneItemView.this, true);

        mImageView = (AnimationImageView) findViewById(R.id.img_view);
        mImageView.setOnClickListener(this);
        mImageView.setOnLongClickListener(this);
        mLoadingView = (LoadingView) findViewById(R.id.loadingview);
    }

    public void onTap() {
    }

    /**
     * Returns null when the image view is missing, as well as whatever the image view itself
     * reports.
     */
    public Bitmap getBitmap(){
        return (mImageView != null) ? mImageView.getBitmap() : null;
    }

    @Override
    public void onClick(View v) {
        if(mListener != null) {
            if (v == mImageView) {
                mListener.onClear();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the decode task is cancelled here. Removing all messages stops results already
        // queued from updating a view that is no longer attached.
        ThreadPoolManager.getInstance().cancel(mDecodeRunnable);
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onLongClick(View v) {
        if(mListener != null && mMode == 2) {
            if (v == mImageView) {
                // Reports the cache path returned for mPicPath, and only when that path is
                // non-empty.
                String filepath = ImageFileUtil.getCachePath(mPicPath);
                if(!TextUtils.isEmpty(filepath)) mListener.onTextChanged(filepath);
            }
        }
        // Always returns true, consuming the long press even when nothing is reported, so it is
        // not also treated as a click.
        return true;
    }

    public void setIPublishListener(TextOrEmptyAdapter listener) {
        this.mListener = listener;
    }

    public void setPicInfo(String path){
        this.mLoadingView.setVisibility(View.VISIBLE);
        String loading_str = getResources().getString(R.string.pic_scanne_tips_pic_loading);
        mLoadingView.showLoading(loading_str);
        this.mPicPath = path;
        // modes 1 and 3 decode a local file, mode 2 loads the picture through the image loader
        if(mMode == 1 || mMode == 3){
            // Cancelling first keeps a pending task from an earlier call from running alongside
            // the new submission.
            ThreadPoolManager.getInstance().cancel(mDecodeRunnable);
            ThreadPoolManager.getInstance().submit(mDecodeRunnable);
        }else if(mMode == 2){
            // The download path gets the same cancel-then-submit treatment.
            ThreadPoolManager.getInstance().cancel(mDownloadRunnable);
            ThreadPoolManager.getInstance().submit(mDownloadRunnable);
        }
    }


}
