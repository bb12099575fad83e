/*
 * Builds a shareable image from a teaching-style photo. The photo item arrives in the launching
 * intent, and its thumbnail is loaded on a pool thread. Share details from a server request fill
 * the agency, class, title and QR code views. Tapping the header's right button draws the scroll
 * view's content into a bitmap and opens a share dialog, whose four callbacks send that bitmap to
 * QQ, to a WeChat timeline or session, or save it to storage. Background tasks never touch views;
 * they post messages to a main-looper handler, which applies the thumbnail, starts the QQ share
 * with a saved file path, or shows the save toast.
 */
package com.veldato.kezhansas.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.veldato.common.app.Global;
import com.veldato.common.log.DeviceUtil;
import com.veldato.common.pic.PicListViewManager;
import com.veldato.common.storage.ImageFileUtil;
import com.veldato.common.thread.ThreadPoolManager;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.account.ShareController;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.activity.dialog.ShareDialogV2;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.entityv2.PTeachingStyleGetPhotoShareInfoEntity;
import com.veldato.kezhansas.entityv2.TeachingStylePhotoItemEntity;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.response.TeachingStyleGetPhotoShareInfoResponse;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.listener.QuadStateAdapter;
import com.veldato.kezhansas.share.ShareUtil;
import com.veldato.kezhansas.util.IntentUtil;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * 描述:快拍编辑
 */
public class TeachingStyleEditFastPhotoActivity extends BaseTaskActivity{

    private KeZhanHeader header;
    private RelativeLayout rootLayout;
    private ScrollView scrollView;
    private LinearLayout backgroundLayout;
    private EditText titleEdit;
    private ImageView photoImage;
    private TextView agencyNameText;
    private TextView classNameText;
    private ImageView qrcodeImage;
    private TextView titleTipText;
    private ShareDialogV2 shareDialog;
    /**
     * Set only by the header's right-button handler; every share and save path checks it for null,
     * so nothing is shared or saved before a capture has been made.
     */
    private Bitmap snapshotBitmap; //截图
    private String simpleName = getClass().getSimpleName();
    /**
     * Ids returned by RequestSender for the requests this screen sent; onHttpResult ignores any
     * result whose id is not in this list.
     */
    private List<Integer> requestIds = new ArrayList<Integer>();
    private TeachingStylePhotoItemEntity photoItem;
    private Bitmap thumbnailBitmap;
    /**
     * Runs on a pool thread because Glide's get() blocks until the image is decoded. SIZE_ORIGINAL
     * asks for the source dimensions, which the handler later uses to size the view. photoItem
     * must already be set when this runs.
     */
    private Runnable loadThumbnailTask = new Runnable() {
        @Override
        public void run() {
            try {
                thumbnailBitmap = Glide.with(Global.getContext()).load(photoItem.thumbnail).asBitmap()
                        .centerCrop().into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                // The bitmap is also kept in the thumbnailBitmap field, and that field is what the
                // handler reads; msg.obj carries the same reference.
                if(thumbnailBitmap != null) {
                    Message msg = Message.obtain();
                    msg.what = 259;
                    msg.obj = thumbnailBitmap;
                    handler.sendMessage(msg);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Writes the snapshot to a file and runs IntentUtil.scanMediaFile on it. Only when that
     * returns true is the path handed to the handler, which starts the QQ share on the main
     * thread.
     */
    private Runnable shareQqTask = new Runnable() {
        @Override
        public void run() {
            if(snapshotBitmap != null) {
                String filePath = ImageFileUtil.saveBitmapAndGetPath(snapshotBitmap, "");
                if(IntentUtil.scanMediaFile(TeachingStyleEditFastPhotoActivity.this, filePath)) {
                    Message msg = Message.obtain();
                    msg.what = 257;
                    msg.obj = filePath;
                    handler.sendMessage(msg);
                }
            }
        }
    };
    /**
     * Same file-writing steps as shareQqTask, but its message makes the handler show the save
     * toast instead of sharing.
     */
    private Runnable saveTask = new Runnable() {
        @Override
        public void run() {
            if(snapshotBitmap != null) {
                String filePath = ImageFileUtil.saveBitmapAndGetPath(snapshotBitmap, "");
                if(IntentUtil.scanMediaFile(TeachingStyleEditFastPhotoActivity.this, filePath)) {
                    Message msg = Message.obtain();
                    msg.what = 258;
                    msg.obj = filePath;
                    handler.sendMessage(msg);
                }
            }
        }
    };
    /**
     * Bound to the main looper, so results produced on pool threads are applied to views on the UI
     * thread; onDestroy clears its queue.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 257: {
                    String filePath = (String)msg.obj;
                    shareToQq(filePath);
                    break;
                }
                case 258: {
                    showToast("保存成功");
                    break;
                }
                case 259: {
                    if(thumbnailBitmap != null) {
                        int bitmapHeight = thumbnailBitmap.getHeight();
                        int bitmapWidth = thumbnailBitmap.getWidth();
                        // Scales the height to keep the bitmap's aspect ratio at full screen
                        // width, multiplying before dividing so integer division loses less.
                        // Example: a bitmap 800 wide and 600 high on a 1080-pixel-wide screen
                        // gives 600 * 1080 / 800 = 810.
                        int preHeight = bitmapHeight * DeviceUtil.screenWidth / bitmapWidth;
                        // The cast requires the photo view's parent to be a LinearLayout; any
                        // other parent makes this throw ClassCastException.
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)photoImage.getLayoutParams();
                        layoutParams.height = preHeight;
                        photoImage.setLayoutParams(layoutParams);
                        photoImage.setImageBitmap(thumbnailBitmap);
                    }
                    break;
                }
            }
        }
    };

    /**
     * The extra must hold a serialized TeachingStylePhotoItemEntity; photoItem stays null when the
     * extra is absent.
     */
    private void loadPhotoItem() {
        photoItem = (TeachingStylePhotoItemEntity)getIntent().getSerializableExtra("key_public");
    }

    /**
     * Only non-empty fields overwrite a view, so an empty value leaves whatever the layout already
     * shows. The title goes into the editable field, where the user can still change it before the
     * capture.
     */
    private void fillShareInfo(PTeachingStyleGetPhotoShareInfoEntity shareInfo) {
        if(!TextUtils.isEmpty(shareInfo.schoolname)) {
            agencyNameText.setText("by:"+shareInfo.schoolname);
        }
        if(!TextUtils.isEmpty(shareInfo.classname)) {
            classNameText.setText(shareInfo.classname);
        }
        if(!TextUtils.isEmpty(shareInfo.title)) {
            titleEdit.setText(shareInfo.title);
        }
        if(!TextUtils.isEmpty(shareInfo.qrcode)) {
            PicListViewManager.getInstance().loadWithPlaceholder(Global.getContext(), qrcodeImage, shareInfo.qrcode, -1);
        }
    }

    /**
     * Share dialog callbacks. onOpen and onResume write the bitmap to a file on a pool thread, for
     * the QQ share and the save respectively. onClose and onPause hand the in-memory bitmap
     * straight to ShareController for the WeChat timeline and session, but only after checking
     * that WeChat is installed.
     */
    private QuadStateAdapter shareListener = new QuadStateAdapter() {
        @Override
        public void onOpen() {
            // Cancel is called before submit, so that on a repeated tap the pool's cancel runs on
            // the earlier submission of the same runnable first.
            ThreadPoolManager.getInstance().cancel(shareQqTask);
            ThreadPoolManager.getInstance().submit(shareQqTask);
        }

        @Override
        public void onClose() {
            if(snapshotBitmap != null) {
                if(ShareUtil.isWeChatInstall()) {
                    ShareController.getInstance().shareBitmapToWxTimeline(snapshotBitmap);
                }
                else {
                    Global.showToast("微信未安装");
                }
            }
        }

        @Override
        public void onPause() {
            if(snapshotBitmap != null) {
                if(ShareUtil.isWeChatInstall()) {
                    ShareController.getInstance().shareBitmapToWxSession(snapshotBitmap);
                }
                else {
                    Global.showToast("微信未安装");
                }
            }
        }

        @Override
        public void onResume() {
            ThreadPoolManager.getInstance().cancel(saveTask);
            ThreadPoolManager.getInstance().submit(saveTask);
        }
    };

    /**
     * Called on the main thread from the handler. An empty path does nothing, and when QQ is not
     * installed a toast is shown instead of sharing.
     */
    private void shareToQq(String imgPath) {
        if(!TextUtils.isEmpty(imgPath)) {
            if(ShareUtil.isQQInstall()) {
                ShareController.getInstance().shareImageToQQ(TeachingStyleEditFastPhotoActivity.this, imgPath);
            }
            else {
                Global.showToast("手机QQ未安装");
            }
        }
    }

    /**
     * Besides looking up views, this submits the thumbnail task, so photoItem must be loaded
     * before this is called.
     */
    private void initViews() {
        header = (KeZhanHeader)findViewById(R.id.edit_fast_photo_header);
        header.setMode(2);
        header.setTitle(getResources().getString(R.string.teaching_style_share_title));
        header.setTxtRight(getResources().getString(R.string.teaching_style_share_share));
        header.setLeftImage(getResources().getDrawable(R.drawable.close_black));
        header.setIBtnListener(new HeaderButtonListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                // The background is set to white and the tip text is hidden before the capture, so
                // the image has a white background and no tip. Neither change is undone
                // afterwards.
                backgroundLayout.setBackgroundColor(getResources().getColor(R.color.common_white));
                titleTipText.setVisibility(View.INVISIBLE);
                snapshotBitmap = captureScrollView(); // 截图
                showShareDialog();
            }
        });
        rootLayout = (RelativeLayout)findViewById(R.id.activity_root);
        scrollView = (ScrollView)findViewById(R.id.scroll_view);
        backgroundLayout = (LinearLayout)findViewById(R.id.ll_ed_background);
        titleEdit = (EditText)findViewById(R.id.et_title);
        // The cursor starts hidden; the layout listener below turns it on and off.
        titleEdit.setCursorVisible(false);
        // Runs on every layout pass, and the height difference between the window root and this
        // layout decides the cursor. Example: a 1920-pixel root and a 1100-pixel layout differ by
        // 820, which is above 100, so the cursor is shown; equal heights hide it.
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                int heightDiffer = rootLayout.getRootView().getHeight() - rootLayout.getHeight();
                if(heightDiffer > 100) {
                    titleEdit.setCursorVisible(true);
                }
                else {
                    titleEdit.setCursorVisible(false);
                }
            }
        });
        photoImage = (ImageView)findViewById(R.id.fast_photo_img);
        agencyNameText = (TextView)findViewById(R.id.txt_agency_name);
        classNameText = (TextView)findViewById(R.id.txt_class_name);
        qrcodeImage = (ImageView)findViewById(R.id.img_qrcode);
        titleTipText = (TextView)findViewById(R.id.txt_title_tip);
        ThreadPoolManager.getInstance().cancel(loadThumbnailTask);
        ThreadPoolManager.getInstance().submit(loadThumbnailTask);
    }

    private void showShareDialog() {
        // No dialog opens without a snapshot. Any earlier dialog is dismissed first, so
        // shareDialog only ever holds one instance.
        if(snapshotBitmap != null) {
            dismissShareDialog();
            shareDialog = new ShareDialogV2(this, R.style.MyDialogBg);
            shareDialog.setListener(shareListener);
            shareDialog.show();
        }
    }

    private void dismissShareDialog() {
        if(shareDialog != null) {
            shareDialog.dismiss();
            shareDialog = null;
        }
    }

    /**
     * The bitmap height is the sum of the children's heights rather than the scroll view's visible
     * height, so the bitmap has room for content that extends beyond the visible area. Its width
     * is the scroll view's width.
     */
    private Bitmap captureScrollView() {
        int h = 0;
        Bitmap bitmap = null;
        for(int i=0; i<scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return bitmap;
    }

    /**
     * Handles only results for this screen's requests. The loading dialog is hidden first, so it
     * closes on success and failure alike. On failure the server message is preferred, with the
     * generic request-error string used when the message is empty.
     */
    @Override
    protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {
        if(requestIds.contains(requestId)) {
            hideLoadingDialog();
            if(result instanceof TeachingStyleGetPhotoShareInfoResponse) {
                TeachingStyleGetPhotoShareInfoResponse shareInfoResponse = (TeachingStyleGetPhotoShareInfoResponse) result;
                String errorMsg = "";
                if(shareInfoResponse != null && !TextUtils.isEmpty(shareInfoResponse.message)) {
                    errorMsg = shareInfoResponse.message;
                }
                if(shareInfoResponse != null && shareInfoResponse.success) {
                    if(shareInfoResponse.photoShareInfo != null) {
                        PTeachingStyleGetPhotoShareInfoEntity shareInfo = shareInfoResponse.photoShareInfo;
                        if(shareInfo != null) {
                            fillShareInfo(shareInfo);
                        }
                    }
                }
                else {
                    if(!TextUtils.isEmpty(errorMsg)) {
                        showToast(errorMsg);
                    }
                    else {
                        showToast(getResources().getString(R.string.common_str_request_error));
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_fast_photo_layout);
        loadPhotoItem();
        initViews();
        // loadPhotoItem runs before initViews because initViews submits the thumbnail task, which
        // reads photoItem. The share-info request is sent only when the item has a photo id, and
        // its request id is recorded so onHttpResult accepts the reply.
        if(photoItem != null && !TextUtils.isEmpty(photoItem.photoid)) {
            showLoadingDialog(getResources().getString(R.string.common_sending));
            int requestId = RequestSender.getInstance().requestPhotoShareInfo(photoItem.photoid, getHttpCallback());
            requestIds.add(requestId);
        }
    }

    @Override
    protected void onDestroy() {
        dismissShareDialog();
        // Drops pending messages so a late thumbnail, share or save message is not handled after
        // the activity is gone. This does not stop tasks already running on the pool.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
