/*
 * Lets the user edit an HTML introduction for an organization or a course, chosen by the "key_id"
 * extra, and returns the edited HTML as the "key_public" result. Pictures come from the camera or
 * the album and go through a crop screen. They are saved locally and inserted into the editor by
 * their local file URI. On save, pictures no longer present in the HTML are dropped, and the rest
 * are uploaded one at a time through the shared PicUploadThread; each upload swaps its local URI
 * in the HTML for the returned URL, and the activity finishes after the last one. Local picture
 * files are deleted on a background thread when the activity is destroyed.
 */
package com.veldato.kezhansas.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.veldato.common.app.Global;
import com.veldato.common.log.DeviceUtil;
import com.veldato.common.log.KeyboardUtils;
import com.veldato.common.log.LogUtils;
import com.veldato.common.pic.CameraPathHelper;
import com.veldato.common.storage.ImageFileUtil;
import com.veldato.common.thread.ThreadPoolManager;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.account.PicUploadThread;
import com.veldato.kezhansas.account.ReportController;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.activity.dialog.TipsConfirmDialog;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.component.richEditor.RichEditor;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.listener.PicAdapter;
import com.veldato.kezhansas.listener.ResultCallback;
import com.veldato.kezhansas.entity.VAblumItemEntity;
import com.veldato.kezhansas.entity.VUploadPicEntity;
import com.veldato.kezhansas.entityv2.PicEntity;
import com.veldato.kezhansas.util.IntentUtil;
import com.veldato.kezhansas.util.StrUtils;

import java.io.File;
import java.util.ArrayList;

public class RichEditorActivity extends BaseTaskActivity implements View.OnClickListener {

    private String logTag;

    private KeZhanHeader header;
    private RichEditor editor;
    private TextView cameraButton;
    private TextView photoButton;
    private TextView boldButton;

    /**
     * A value of 1 selects the organization title, placeholder and report events; any other value
     * selects the course ones.
     */
    private int targetType; //1 机构  2课程

    /**
     * Holds the incoming HTML, then the editor's HTML at save time; the upload callback rewrites
     * it in place before it is returned.
     */
    private String htmlContent;
    /**
     * Position in uploadedPics of the picture now uploading. It is set from the message's arg1 and
     * advanced by uploadListener, so uploadedPics must not change order while uploads run.
     */
    private int uploadIndex;

    private ArrayList<Integer> pendingRequests = new ArrayList<>();

    /**
     * Cropped pictures saved locally; each entity's uri is the string the editor's HTML contains
     * until its upload replaces it with the returned URL.
     */
    private ArrayList<VUploadPicEntity> uploadedPics =  new ArrayList<>();
    /**
     * Pictures found missing from the HTML at save time; they are kept only so cleanupTask can
     * delete their files.
     */
    private ArrayList<VUploadPicEntity> removedPics =  new ArrayList<>();

    private TipsConfirmDialog dialog;

    private final int MSG_UPLOAD_PIC = 0X103;
    private final int MSG_INSERT_PIC = 0X104;

    /**
     * Set by any editor text change; it decides whether the header back button asks before
     * leaving.
     */
    private boolean contentChanged = false;

    public RichEditorActivity(){
        logTag = getClass().getSimpleName();
    }

    /**
     * Reads the HTML and target type from the launching intent. The replacements run in this order
     * over the whole string, so each later pattern sees the output of the earlier ones, and
     * "&amp;" is removed both first and last.
     */
    private void loadExtras(){
        htmlContent = this.getIntent().getStringExtra("key_public");
        targetType = this.getIntent().getIntExtra("key_id", 1);
        LogUtils.logInfo(logTag, "[initExtras]  html:" + htmlContent);
        if(!TextUtils.isEmpty(htmlContent)) {
            htmlContent=htmlContent.replaceAll("&amp;", "");
            htmlContent=htmlContent.replaceAll("amp;", "");
            htmlContent = htmlContent.replaceAll("quot;", "\"");
            htmlContent = htmlContent.replaceAll("lt;", "<");
            htmlContent = htmlContent.replaceAll("gt;", ">");
            htmlContent = htmlContent.replaceAll("&nbsp;", " ");
            htmlContent = htmlContent.replaceAll("&amp;", "");
        }
    }

    /**
     * Runs on the thread pool. It saves the bitmap the crop screen returned in "data" to a file,
     * records it in uploadedPics, and passes it to handleMsg as MSG_INSERT_PIC, so the editor is
     * updated from the message handler. Nothing happens when data is null or no file exists at the
     * saved path.
     */
    private void handleCropResult(final Intent data){
        ThreadPoolManager.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                if (data != null) {
                    Bitmap bitmap = data.getParcelableExtra("data");
                    String path = ImageFileUtil.saveBitmapAndGetPath(bitmap, null);
                    File file = new File(path);
                    if (file.exists()) {
                        Uri uri = Uri.fromFile(file);
                        VUploadPicEntity picEntity = new VUploadPicEntity();
                        picEntity.uri = "" + uri;
                        picEntity.filepath = path;
                        RichEditorActivity.this.uploadedPics.add(picEntity);
                        Message msg = Message.obtain();
                        msg.what = MSG_INSERT_PIC;
                        msg.obj = picEntity;
                        sendMsg(msg);
                    }
                }
            }
        });
    }

    /**
     * The data argument is not read; the photo comes from CameraPathHelper's capture path, and
     * cropping starts only if that file exists. The last argument, 258, equals the request code
     * onActivityResult handles as a crop result.
     */
    private void cropPhoto(final Intent data){
        ThreadPoolManager.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                String path = CameraPathHelper.getCapturePath();
                File file = new File(path);
                if(file.exists()){
                    Uri uri = Uri.fromFile(file);
                    IntentUtil.startCropPic(RichEditorActivity.this, uri, 300, 258);
                }
            }
        });
    }

    /**
     * Must run after loadExtras, because targetType picks the title and placeholder, and a
     * non-empty htmlContent is loaded into the editor. Saving starts disabled and is enabled by
     * the text listener.
     */
    private void initViews(){
        header = (KeZhanHeader) this.findViewById(R.id.richEditor_header);
        header.setMode(2);
        if(targetType == 1) {
            header.setTitle(this.getString(R.string.title_school));
        }else{
            header.setTitle(this.getString(R.string.title_course));
        }
        header.setTxtRight(this.getString(R.string.right_save));
        header.setRightEnable(false);
        header.setIBtnListener(new HeaderButtonListener(){
            @Override
            public void onLeftClick() {
                super.onLeftClick();
                // With changes the user confirms leaving in a dialog; without them the screen
                // closes at once and returns no result.
                if(contentChanged){
                    showExitDialog();
                }else {
                    finish();
                }

                if(targetType == 1) {
                    ReportController.getInstance().reportEvent("e_orgIntroduceBack");
                }else{
                    ReportController.getInstance().reportEvent("e_courseIntroduceBack");
                }
            }


            @Override
            public void onRightClick() {
                super.onRightClick();
                //隐藏键盘
                submitHtml();
                KeyboardUtils.hideKeyboard(RichEditorActivity.this, editor);

                if(targetType == 1) {
                    ReportController.getInstance().reportEvent("e_orgIntroduceSave");
                }else{
                    ReportController.getInstance().reportEvent("e_courseIntroduceSave");
                }
            }
        });
        cameraButton = (TextView) findViewById(R.id.btn_camera);
        cameraButton.setOnClickListener(this);
        photoButton = (TextView) findViewById(R.id.btn_photo);
        photoButton.setOnClickListener(this);
        boldButton = (TextView) findViewById(R.id.btn_bold);
        boldButton.setOnClickListener(this);

        editor = (RichEditor) this.findViewById(R.id.mRichEditor);
        // The editor gets half of the screen height left after subtracting the camera button and
        // header heights, e.g. (1920 − 120 − 150) / 2 = 825.
        editor.setEditorHeight((DeviceUtil.getScreenHeight() - cameraButton.getHeight() - header.getHeight()) / 2);
        editor.setAlignLeft();      //默认居左
        editor.setEditorFontSize(16);
        editor.setEditorFontColor(Color.BLACK);

        editor.setPadding(10,10,10,10);

        if(targetType == 1) {
            editor.setPlaceholder(this.getString(R.string.richEditor_school_hint));
        }else{
            editor.setPlaceholder(this.getString(R.string.richEditor_course_hint));
        }

        if(!TextUtils.isEmpty(htmlContent)){
            editor.setHtml(htmlContent);
            editor.focusEditor();
        }

        editor.setOnTextChangeListener(new RichEditor.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {
                LogUtils.logInfo(logTag, "[onTextChange]:" + text);
                // Empty text clears the editor, restores the placeholder and disables saving, so
                // an empty document cannot be submitted from the header.
                if(!TextUtils.isEmpty(text)){
                    header.setRightEnable(true);
                }else{
                    editor.clearEditor();
                    if(targetType == 1) {
                        editor.setPlaceholder(RichEditorActivity.this.getString(R.string.richEditor_school_hint));
                    }else{
                        editor.setPlaceholder(RichEditorActivity.this.getString(R.string.richEditor_course_hint));
                    }
                    header.setRightEnable(false);
                }
                contentChanged = true;

                ReportController.getInstance().reportEvent("e_orgIntroduceEdit");
            }
        });
    }

    /**
     * Dismisses any earlier dialog first, so the field holds at most one dialog. The dialog cannot
     * be closed by back or by touching outside; only its callback's onData closes the activity.
     */
    private void showExitDialog(){
        dismissDialog();
        dialog = new TipsConfirmDialog(this, R.style.MyDialogBg);
        dialog.show();

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setType(103);
        dialog.setCallback(new ResultCallback() {
            @Override
            public void onData(Object result) {
                RichEditorActivity.this.finish();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void dismissDialog(){
        if (dialog != null){
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Runs on the main thread after 500 ms. It reads and converts the editor HTML and refuses
     * empty content. It then moves every picture whose local uri no longer appears in the HTML
     * into removedPics. Finally it starts uploading from index 0, or returns the HTML at once when
     * no pictures remain. Example: with pictures A, B and C where B was deleted in the editor,
     * uploadedPics becomes A, C and uploads run for indices 0 and 1.
     */
    private void submitHtml() {
        Global.postMainDelayed(new Runnable() {
            @Override
            public void run() {
                htmlContent = editor.getHtml();
                htmlContent = StrUtils.convertHtmlTags(htmlContent);
                LogUtils.logInfo(logTag, "[onRightClick] html:" + htmlContent);
                if (TextUtils.isEmpty(htmlContent)) {
                    showToast(RichEditorActivity.this.getString(R.string.richEditor_info_empty));
                } else {
                    //需要保存那些图片, 那些图片需要丢弃
                    if(uploadedPics != null && uploadedPics.size() > 0){
                        LogUtils.logInfo(logTag, "[onRightClick]  mLocPicList:" + uploadedPics.size());
                        for(int i = 0; i < uploadedPics.size(); i++){
                            VUploadPicEntity entity = uploadedPics.get(i);
                            String uri = entity.uri;
                            String path = entity.filepath;
                            // Pictures still referenced stay in the list; only unreferenced ones
                            // are moved out.
                            if(htmlContent.contains(uri)){

                            }else{
                                removedPics.add(entity);
                            }
                        }
                        uploadedPics.removeAll(removedPics);
                    }
                    // Only the first upload is sent here; uploadListener chains the rest.
                    if(uploadedPics != null && uploadedPics.size() > 0){
                        VUploadPicEntity entity = uploadedPics.get(0);
                        Message msg = Message.obtain();
                        msg.what = MSG_UPLOAD_PIC;
                        msg.obj = entity;
                        msg.arg1 = 0;
                        sendMsg(msg);
                    }else{
                        //把文本内容返回
                        LogUtils.logInfo(logTag, "[onRsp]  html:" + htmlContent);
                        Intent intent = new Intent();
                        intent.putExtra("key_public", htmlContent);
                        setResult(RESULT_OK, intent);
                        RichEditorActivity.this.finish();
                    }
                }
            }
        }, 500L);
    }

    /**
     * Deletion runs off the main thread through cleanupTask.
     */
    private void deleteTempPics(){
        ThreadPoolManager.getInstance().submit(cleanupTask);
    }

    /**
     * This screen sends no HTTP requests of its own, so results are ignored.
     */
    @Override
    protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {

    }

    /**
     * MSG_UPLOAD_PIC starts one upload, and MSG_INSERT_PIC puts a saved picture into the editor by
     * its local URI.
     */
    @Override
    protected void handleMsg(Message msg) {
        switch (msg.what){
            case MSG_UPLOAD_PIC:
                PicEntity m = null;
                VUploadPicEntity picEntity = (VUploadPicEntity) msg.obj;
                uploadIndex = msg.arg1;
                if(picEntity != null){
                    m = new PicEntity();
                    m.path = picEntity.filepath;
                    // The index is carried as the picture type, but the listener reads the
                    // uploadIndex field instead.
                    m.mType = uploadIndex;
                    m.key = "pic";
                    // The listener is set on the shared upload thread before each enqueue, so its
                    // callbacks reach this activity.
                    PicUploadThread.getInstance().setListener(uploadListener);
                    PicUploadThread.getInstance().enqueue(m);
                    showLoadingDialog(this.getString(R.string.richEditor_uploading));
                }
                break;
            case MSG_INSERT_PIC:
                VUploadPicEntity entity = (VUploadPicEntity) msg.obj;
                if(entity != null){
                    Uri uri = Uri.parse(entity.uri);
                    editor.insertImage("" + uri,"图片");
                }
                break;
        }
    }

    /**
     * Receives upload results. Only onPicChanged moves the sequence forward, and only when the
     * returned entity carries a URL; onPicUploaded and onPicUpdated do not advance it.
     */
    private PicAdapter uploadListener = new PicAdapter() {
        @Override
        public void onPicUploaded(long uploadedSize, long totalSize, String keyName, int picType) {

        }

        @Override
        public void onPicChanged(int picType, PicEntity entity) {
            if(!TextUtils.isEmpty(entity.mUrl)) {
                VUploadPicEntity picEntity = uploadedPics.get(uploadIndex);
                picEntity.url = entity.mUrl;
                String uri = picEntity.uri;
                // Every occurrence of the local uri in the HTML is replaced with the returned URL.
                if(htmlContent.contains(uri)){
                    htmlContent = htmlContent.replace(uri, picEntity.url);
                }
                // Example: with two pictures, the first success moves uploadIndex to 1 and sends
                // the second. The second success moves it to 2, equal to the size, so the HTML is
                // returned and the activity finishes.
                uploadIndex ++;
                if(uploadIndex < uploadedPics.size()){
                    Message m = Message.obtain();
                    m.what = MSG_UPLOAD_PIC;
                    m.arg1 = uploadIndex;
                    m.obj = uploadedPics.get(uploadIndex);
                    sendMsg(m);
                }else{
                    //最后一个图片也上传完毕, 返回文本消息
                    LogUtils.logInfo(logTag, "[onRsp]  html:" + htmlContent);
                    Log.e("dnd", "uploadItemSucc    mHtmlStr" + htmlContent);
                    Intent intent = new Intent();
                    intent.putExtra("key_public", htmlContent);
                    setResult(RESULT_OK, intent);
                    RichEditorActivity.this.finish();
                }
            }
            LogUtils.logInfo(logTag, "[uploadItemSucc] mType:" + picType + " url:" + entity.mUrl + " photo:" + entity.mNetPath);
        }

        @Override
        public void onPicUpdated(int picType, String netPath, String message) {
            LogUtils.logInfo(logTag, "[uploadError] mType:" + picType + " netUrl:" + netPath);
        }
    };


    /**
     * Request code 256 is the camera, whose photo is then cropped. Code 257 is the album, where
     * the first selected entry is cropped. Code 258 is the crop screen, whose result is saved and
     * inserted. Results other than RESULT_OK are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.logInfo(logTag, "[onActivityResult]    requestCode:" + requestCode + "   resultCode:" + resultCode + "   data:" + data);
        if(resultCode == RESULT_OK){
            if(requestCode == 256){
                cropPhoto(data);
            }else if(requestCode == 257){
                if(data != null){
                    ArrayList<VAblumItemEntity> list = (ArrayList<VAblumItemEntity>) data.getSerializableExtra("key_public");
                    if (list != null && list.size() > 0) {
                        String photoPath = list.get(0).url;
                        File file = new File(photoPath);
                        if (file.exists()) {
                            Uri uri = Uri.fromFile(file);
                            IntentUtil.startCropPic(RichEditorActivity.this, uri, 300, 258);
                        }
                    }
                }
            }else if(requestCode == 258){
                // The try covers only submitting the task; exceptions thrown later inside the
                // background runnable happen on another thread and do not reach this catch.
                try {
                    this.handleCropResult(data);
                }catch (Exception e){
                    showToast("剪切图片失败");
                    LogUtils.logError(logTag, e);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == cameraButton) {
            IntentUtil.takePhoto(this, 256);
            if(targetType == 1) {
                ReportController.getInstance().reportEvent("e_orgIntroduceCamera");
            }else{
                ReportController.getInstance().reportEvent("e_courseIntroduceCamera");
            }
        } else if (v == photoButton) {
            IntentUtil.startPhotoAlbumWithLimit(this, 1, 257);
            if(targetType == 1) {
                ReportController.getInstance().reportEvent("e_orgIntroducePhotos");
            }else{
                ReportController.getInstance().reportEvent("e_courseIntroducePhotos");
            }
        } else if (v == boldButton) {
            // The selected state only changes how the button looks; the editor receives the same
            // setBold call in either branch.
            boldButton.setSelected(!boldButton.isSelected());
            LogUtils.logInfo(logTag, "[onClick]:" + boldButton.isSelected());
            if(boldButton.isSelected()){
                editor.setBold();
            }else{
                editor.setBold();
            }
            if(targetType == 1) {
                ReportController.getInstance().reportEvent("e_orgIntroduceBold");
            }else{
                ReportController.getInstance().reportEvent("e_courseIntroduceBold");
            }
        }
    }

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_richedtor);
        loadExtras();
        LogUtils.logInfo(logTag, "onCreate");
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        deleteTempPics();
        dismissDialog();
    }

    /**
     * The back key finishes directly, without the dialog shown for changed content and without
     * setting a result, and returns false. Other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        if(keyCode == KeyEvent.KEYCODE_BACK){
            flag = false;
            if(targetType == 1) {
                ReportController.getInstance().reportEvent("e_orgIntroduceBack");
            }else{
                ReportController.getInstance().reportEvent("e_courseIntroduceBack");
            }
            finish();
        }else{
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    /**
     * Deletes the local files of both the kept and the dropped pictures. It runs from onDestroy,
     * so it also runs after a successful save and upload.
     */
    private final Runnable cleanupTask = new Runnable() {
        @Override
        public void run() {
            if(uploadedPics != null && uploadedPics.size() > 0){
                for(int i = 0; i < uploadedPics.size(); i++){
                    File file = new File(uploadedPics.get(i).filepath);
                    if(file.exists()){
                        boolean flag = file.delete();
                        LogUtils.logInfo(logTag, "[delPic]  flag:" + flag);
                    }
                }
            }
            if(removedPics != null && removedPics.size() > 0){
                for(int i = 0; i < removedPics.size(); i++){
                    File file = new File(removedPics.get(i).filepath);
                    if(file.exists()){
                        boolean flag = file.delete();
                        LogUtils.logInfo(logTag, "[delPic]  flag:" + flag);
                    }
                }
            }
        }
    };

}
