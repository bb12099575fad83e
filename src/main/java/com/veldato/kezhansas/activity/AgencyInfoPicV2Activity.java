/*
 * Lets the user set an agency's logo and license photo and hands them back to the caller inside
 * the PSchoolBaseInfoEntity it was started with. Tapping an empty image area opens a
 * camera-or-album dialog. The pick comes back through onActivityResult, which both queues the file
 * on the shared PicUploadThread and decodes a scaled bitmap on a pool thread for display. Upload
 * and bitmap results arrive as Message objects handled in handleMsg, and a successful upload
 * writes the returned URL into logoUrl or licenseUrl and into schoolInfo. Save returns schoolInfo
 * only when both URLs are set.
 */
package com.veldato.kezhansas.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.veldato.common.log.LogUtils;
import com.veldato.common.pic.CameraPathHelper;
import com.veldato.common.storage.ImageFileUtil;
import com.veldato.common.thread.ThreadPoolManager;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.account.PicUploadThread;
import com.veldato.kezhansas.account.ReportController;
import com.veldato.kezhansas.activity.base.BaseHandlerActivity;
import com.veldato.kezhansas.activity.dialog.ModifyDialog;
import com.veldato.kezhansas.activity.dialog.TipsConfirmDialog;
import com.veldato.kezhansas.component.AgencyInfoImgArea;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.entity.ImageTextEntity;
import com.veldato.kezhansas.entity.VAblumItemEntity;
import com.veldato.kezhansas.entity.VPicFileEntity;
import com.veldato.kezhansas.entityv2.PSchoolBaseInfoEntity;
import com.veldato.kezhansas.entityv2.PicEntity;
import com.veldato.kezhansas.listener.ActionHandler;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.listener.PicAdapter;
import com.veldato.kezhansas.listener.ResultCallback;
import com.veldato.kezhansas.listener.ViewAdapter;
import com.veldato.kezhansas.util.IntentUtil;
import com.veldato.kezhansas.util.StrUtils;

import java.util.ArrayList;

/**
 * 机构证照页面
 */
public class AgencyInfoPicV2Activity extends BaseHandlerActivity {
    private KeZhanHeader header;
    private AgencyInfoImgArea logoImgArea;
    private AgencyInfoImgArea licenseImgArea;

    private PSchoolBaseInfoEntity schoolInfo;

    /**
     * Current picture URLs. They are seeded from the intent, replaced when an upload succeeds, and
     * set to empty when the preview screen returns no picture.
     */
    private String logoUrl;
    /**
     * Values read from the intent at start, kept only for isPicUnchanged to compare against.
     */
    private String originalLogoUrl;
    private String licenseUrl;
    private String originalLicenseUrl;

    private ModifyDialog picSelectDialog;

    /**
     * Message what codes dispatched in handleMsg; they must stay distinct from one another.
     */
    private final int msgPicFile =  0x102;
    private final int msgBitmap = 0x100;
    private final int msgPicReady = 0x101;
    private final int msgPicFileResult = 0x103;
    /**
     * Request codes for the preview screen opened from a filled image area; they differ from 1 and
     * 4, which onActivityResult treats as picker results.
     */
    private final int requestLicense = 0x104;
    private final int requestReserved261 = 0x105;



    private final int requestReserved262 = 0x106;
    private final int requestLogo = 0x107;


    private final int msgUploadError = 0x108;
    private final int msgUploadProgress = 0x109;
    private final int msgUploadDone = 0x110;


    private final int maxPicCount = 6;



    /**控制单张图片可选择**/
    private boolean allowPicSelect = true;

    private TipsConfirmDialog confirmDialog;



    /**
     * Callbacks from PicUploadThread; each one only posts a message, leaving dialog and view
     * updates to handleMsg.
     */
    private PicAdapter uploadListener = new PicAdapter(){

        @Override
        public void onPicChanged(int picType, PicEntity entity) {
            // Only types 4 (logo) and 1 (license) are stored; any other type leaves isValid false,
            // so no msgUploadDone is posted for it.
            boolean isValid = true;
            switch (picType){
                case 4:
                    logoUrl = entity.mUrl;
                    // The URL also goes into schoolInfo right away, so onSaveInstanceState keeps
                    // it even before Save is pressed.
                    schoolInfo.logo = logoUrl;
                    break;
                case 1:
                    licenseUrl = entity.mUrl;
                    schoolInfo.pic_license = licenseUrl;
                    break;
                default:isValid = false;
            }
            if(isValid){
                Message msg = Message.obtain();
                msg.what = msgUploadDone;
                sendMsg(msg);
            }
            LogUtils.logInfo(TAG, "[uploadItemSucc] mType:" + picType + " url:" + entity.mUrl + " photo:" + entity.mNetPath);
        }

        @Override
        public void onPicUpdated(int picType, String netPath, String msg) {
            // Reports a failed upload: the type goes in arg1 and the message text in obj, posted
            // 200 ms later; showUploadError then resets the matching area.
            Message message = Message.obtain();
            message.what = msgUploadError;
            message.arg1 = picType;
            message.obj = msg;
            sendMsgDelay(message, 200);
            LogUtils.logInfo(TAG, "[uploadError] mType:" + picType + " netUrl:" + netPath);
        }

        @Override
        public void onPicUploaded(long uploadedSize, long totalSize, String keyName, int picType) {
            // Builds the text for the loading dialog; e.g. if calcPercent yields 40 the text reads
            // 图片正在上传中40%.
            String tips = "图片正在上传中"+StrUtils.calcPercent(totalSize, uploadedSize)+"%";
            Message message = Message.obtain();
            message.what = msgUploadProgress;
            message.obj = tips;
            sendMsg(message);
        }
    };

    /**
     * Maps a picture type to its image area: 4 gives the logo area, 1 the license area, and any
     * other value null, which handleMsg checks for.
     */
    private AgencyInfoImgArea getImgArea(int type){
        AgencyInfoImgArea area = null;
        switch (type){
            case 4:
                area = logoImgArea;
                break;
            case 1:
                area = licenseImgArea;
                break;
        }
        return area;
    }

    /**
     * 显示图片选择对话框
     */
    private void showPicDialog(final int type , final int method){
        // Any picker dialog still open is dismissed first, so only one is shown at a time.
        dismissPicDialog();
        picSelectDialog = new ModifyDialog(this, R.style.MyDialogBg);
        picSelectDialog.applyStyle(1);
        picSelectDialog.show();
        picSelectDialog.setListener(new ActionHandler(){

            @Override
            public void onStart() {
                // onStart is wired to the camera and onStop to the album; both are given the
                // picture type, and the album also gets method.
                IntentUtil.takePhoto(AgencyInfoPicV2Activity.this, type);
            }

            @Override
            public void onStop() {
                IntentUtil.startPhotoAlbumWithLimit(AgencyInfoPicV2Activity.this, method , type);
            }
        });
    }

    /**显示图片上传错误**/
    private void showUploadError(int type , String msg) {
        // For types other than 4 and 1 no area is reset and tipsMsg stays empty.
        String tipsMsg = "";
        switch (type){
            case 4:
                tipsMsg = getResources().getString(R.string.agency_info_pic_logo_upload_error);
                logoImgArea.reset();
                break;
            case 1:
                tipsMsg =getResources().getString(R.string.agency_info_pic_license_upload_error);
                licenseImgArea.reset();
                break;
        }

        // Text from the upload callback takes precedence over the generic per-type message; the
        // area has been reset either way.
        if(!TextUtils.isEmpty(msg)) {
            showToast(msg);
        }else{
            showToast(tipsMsg);
        }
    }

    /**
     * 处理extra
     * @param bundle
     */
    private void initIntentData(Bundle bundle){
        Intent intent = getIntent();
        if (intent != null) {
            // The entity arrives under key_public; its logo and license seed both the current and
            // original URLs, so an untouched screen counts as unchanged.
            schoolInfo = (PSchoolBaseInfoEntity) intent.getSerializableExtra("key_public");
            if (schoolInfo != null) {
                if (!TextUtils.isEmpty(schoolInfo.logo)) {
                    logoUrl = schoolInfo.logo;
                    originalLogoUrl = schoolInfo.logo;
                }

                if (!TextUtils.isEmpty(schoolInfo.pic_license)) {
                    licenseUrl = schoolInfo.pic_license;
                    originalLicenseUrl = schoolInfo.pic_license;
                }

                // Audit status 0, 2 or 10 clears allowPicSelect, which is then passed to the
                // preview screens.
                if (schoolInfo.audit_status >= 0 && (schoolInfo.audit_status == 0 || schoolInfo.audit_status == 2 || schoolInfo.audit_status == 10)) {
                    allowPicSelect = false;
                }
            }
        }

        // 从bundle中恢复schoolbaseinfo对象
        if (bundle != null) {
            // Saved state replaces the intent's entity, while the URL fields keep the values read
            // from the intent.
            schoolInfo = (PSchoolBaseInfoEntity) bundle.getSerializable("key_public");
        }
    }

    /**
     * 异步加载图片
     * @param path
     * @param type
     */
    private void loadBitmapAsync(final String path , final int type){

        // Decoding runs on the pool thread. The result goes to handleMsg as msgBitmap, with the
        // type in arg1 and the path kept as the entity text that hasAnyPic reads later.
        ThreadPoolManager.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = ImageFileUtil.loadScaledBitmap(path);
                // A file that cannot be decoded posts nothing, so the area keeps its previous
                // picture.
                if (bitmap == null) {
                    return;
                }

                ImageTextEntity entity = new ImageTextEntity();
                entity.text = path;
                entity.bitmap = bitmap;

                Message msg = Message.obtain();
                msg.what = msgBitmap;
                msg.obj = entity;
                msg.arg1 = type;
                sendMsg(msg);
            }
        });
    }

    /**图片是否未变更**/
    private boolean isPicUnchanged(){
        // TextUtils.equals treats two nulls as equal. E.g. no logo at start (null), then cleared
        // in the preview (""), counts as a change.
        return TextUtils.equals(logoUrl , originalLogoUrl) && TextUtils.equals(licenseUrl , originalLicenseUrl);
    }

    /**
     * 初始化view
     */
    private void initViews(){
        // 标题栏
        header = (KeZhanHeader) findViewById(R.id.header);
        header.setMode(2);
        header.setIBtnListener(new HeaderButtonListener(){

            @Override
            public void onLeftClick() {
                // The intent stays empty. The caller gets RESULT_CANCELED whether the screen
                // closes now or after the confirm dialog.
                Intent intent = new Intent();
                if(isPicUnchanged()){
                    finish();
                }else{
                    showExitDialog();
                }
                setResult(RESULT_CANCELED, intent);
                ReportController.getInstance().reportEvent("e_orgPhotoBack");
            }

            @Override
            public void onRightClick() {
                Intent intent = new Intent();
                // Logo is checked before license, so with both missing only the logo prompt
                // appears. schoolInfo.logo is written before the license check, even when Save
                // then stops.
                if(!TextUtils.isEmpty(logoUrl)){
                    schoolInfo.logo = logoUrl;
                    if(!TextUtils.isEmpty(licenseUrl)){
                        schoolInfo.pic_license = licenseUrl;
                        intent.putExtra("key_public", schoolInfo);
                        setResult(RESULT_OK, intent);
                        finish();
                    }else{
                        showToast(getResources().getString(R.string.agency_edit_pic_licese));
                    }
                }else{
                    showToast(getResources().getString(R.string.agency_edit_pic_logo));
                }
            }
        });
        header.setTitle("证照信息");
        String strSubmit = getResources().getString(R.string.save);
        header.setTxtRight(strSubmit);

        logoImgArea = (AgencyInfoImgArea) findViewById(R.id.imgarea_logo);
        logoImgArea.setType(4);
        logoImgArea.setIBtnListener(new ViewAdapter(){
            @Override
            public void onViewClick(View v) {
                // An empty area opens the picker with method 1; a filled one opens a one-item
                // preview whose result comes back as requestLogo.
                String filePath = logoImgArea.getUrl();
                boolean isEmpty = TextUtils.isEmpty(filePath);
                if(isEmpty){
                    showPicDialog(4 , 1);
                }else{
                    ArrayList<String> temp = new ArrayList<String>();
                    temp.add(filePath);
                    // A path containing http is opened with startPicScanWithType2 as a network
                    // image; anything else is opened as a local path.
                    if(filePath.contains("http")){
                        IntentUtil.startPicScanWithType2(AgencyInfoPicV2Activity.this , requestLogo , temp , 0 , allowPicSelect);
                    }else{
                        IntentUtil.startPicScanWithPaths(AgencyInfoPicV2Activity.this , requestLogo , temp , 0 , allowPicSelect);
                    }
                }
            }
        });
        if(schoolInfo != null && schoolInfo.logo != null && !TextUtils.isEmpty(schoolInfo.logo)){
            logoImgArea.setUrlImage(schoolInfo.logo);
        }

        licenseImgArea = (AgencyInfoImgArea) findViewById(R.id.img_license);
        licenseImgArea.setType(1);
        licenseImgArea.setIBtnListener(new ViewAdapter(){
            @Override
            public void onViewClick(View v) {
                // Same flow as the logo area, using type 1 and requestLicense.
                String filePath = licenseImgArea.getUrl();
                boolean isEmpty = TextUtils.isEmpty(filePath);
                if(isEmpty){
                    showPicDialog(1 , 1);
                }else{
                    ArrayList<String> temp = new ArrayList<String>();
                    temp.add(filePath);
                    if(filePath.contains("http")){
                        IntentUtil.startPicScanWithType2(AgencyInfoPicV2Activity.this , requestLicense , temp , 0 , allowPicSelect);
                    }else {
                        IntentUtil.startPicScanWithPaths(AgencyInfoPicV2Activity.this , requestLicense , temp , 0 , allowPicSelect);
                    }
                }
            }
        });
        if(schoolInfo != null && schoolInfo.pic_license != null && !TextUtils.isEmpty(schoolInfo.pic_license)){
            licenseImgArea.setUrlImage(schoolInfo.pic_license);
        }
        // Save starts disabled; handleMsg enables it once a displayed bitmap leaves either area
        // holding a picture.
        header.setRightEnable(false);
    }

    private void sendCameraPic(final int type){
        ThreadPoolManager.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                // The camera writes to CameraPathHelper.getCapturePath(). The file is scaled on a pool
                // thread and delivered like an album pick.
                String filePath = CameraPathHelper.getCapturePath();
                LogUtils.logInfo(TAG , "[onCarmeraCallBack] filePath:"+filePath);
                Bitmap bitmap = ImageFileUtil.loadScaledBitmap(filePath);
                // If decoding fails nothing is posted, but the upload queued in onActivityResult
                // for the same path stays queued.
                if(bitmap == null){
                    return;
                }
                Message msg = Message.obtain();
                ImageTextEntity entity = new ImageTextEntity();
                entity.text = filePath;
                entity.bitmap = bitmap;
                msg.what = msgBitmap;
                msg.obj = entity;
                msg.arg1 = type;
                sendMsg(msg);
            }
        });
    }

    /**显示退出确认对话框**/
    private void showExitDialog(){
        dismissExitDialog();
        // A fresh dialog replaces any previous one. It cannot be closed by back or an outside
        // touch, and its onData callback closes the screen.
        confirmDialog = new TipsConfirmDialog(this , R.style.MyDialogBg);
        confirmDialog.show();
        confirmDialog.setCancelable(false);
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.setType(103);
        confirmDialog.setCallback(new ResultCallback(){
            @Override
            public void onData(Object obj) {
                finish();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void dismissExitDialog(){
        if(confirmDialog != null){
            confirmDialog.dismiss();
            confirmDialog = null;
        }
    }

    /**是否含有图片**/
    private boolean hasAnyPic(){
        // True if the logo area, or else the license area, holds an entity with non-empty text.
        // E.g. a new logo alone gives true, and both areas empty gives false.
        boolean isChanged = true;
        ImageTextEntity bitmapEntity = getImgArea(4).getPicEntity();
        if(bitmapEntity == null || bitmapEntity.text == null || TextUtils.isEmpty(bitmapEntity.text)){
            bitmapEntity = getImgArea(1).getPicEntity();
            if(bitmapEntity == null || bitmapEntity.text == null || TextUtils.isEmpty(bitmapEntity.text)){
                isChanged = false;
            }
        }
        return isChanged;
    }
    /**
     * 隐藏图片选择对话框
     */
    private void dismissPicDialog() {
        if (picSelectDialog != null) {
            picSelectDialog.dismiss();
            picSelectDialog = null;
        }
    }

    @Override
    protected void handleMsg(Message msg) {
        switch (msg.what) {
            case msgBitmap:{
                // arg1 carries the picture type; unknown types are ignored.
                AgencyInfoImgArea area = getImgArea(msg.arg1);
                if(area != null){
                    area.setBitmapEntity((ImageTextEntity) msg.obj);
                    boolean isChanged = hasAnyPic();
                    header.setRightEnable(isChanged);
                }
            }
            break;
            case msgPicFile: {
                VPicFileEntity imageEntity = (VPicFileEntity) msg.obj;
                if (imageEntity == null) {
                    return;
                }
            }
            break;
            case msgPicFileResult: {
                VPicFileEntity picFileEntity = (VPicFileEntity) msg.obj;
            }
            break;
            case msgUploadError:{
                // On upload failure the loading dialog is closed before the error toast and area
                // reset.
                hideLoadingDialog();
                showUploadError(msg.arg1 , (String)msg.obj);
            }
            break;
            case msgUploadProgress:{
                // Each progress callback replaces the loading dialog's text.
                setLoadingDialog((String) msg.obj, false);
            }
            break;
            case msgUploadDone:{
                hideLoadingDialog();
            }
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers and previews change nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // The picture type serves as the request code here, so the pick is displayed and
            // uploaded as type 1 (license) or 4 (logo).
            case 1:
            case 4:
            {
                // 相册返回的结果带有图片列表，否则为拍照结果
                if(data != null && data.getSerializableExtra("key_public") != null){
                    ArrayList<VAblumItemEntity> paths = (ArrayList<VAblumItemEntity>) data.getSerializableExtra("key_public");
                    if(paths != null && paths.size() > 0){
                        // Only the first album item is used; an empty list ends the case with no
                        // upload and no display.
                        String filePath = paths.get(0).url;
                        LogUtils.logInfo(TAG , "[onActivityResult] filePath:"+filePath);
                        PicEntity picEntity = new PicEntity();
                        picEntity.path = filePath;
                        picEntity.mType = requestCode;
                        picEntity.key = "pic";
                        // Upload and thumbnail decoding start together; the URL arrives later
                        // through uploadListener.onPicChanged.
                        PicUploadThread.getInstance().enqueue(picEntity);
                        /**异步加载图片**/
                        loadBitmapAsync(filePath , requestCode);
                    }
                    break;
                }
                // With no album list the result is treated as a camera capture. The file at the
                // capture path is both decoded for display and queued for upload.
                String filePath = CameraPathHelper.getCapturePath();
                sendCameraPic(requestCode);
                PicEntity picEntity = new PicEntity();
                picEntity.path = filePath;
                picEntity.mType = requestCode;
                picEntity.key = "pic";
                PicUploadThread.getInstance().enqueue(picEntity);
            }
            break;
            case requestLicense:{
                // The preview returns the remaining paths. An empty or missing list means the
                // picture was removed, so the area, the URL and the schoolInfo field are cleared,
                // which always makes isPicUnchanged false.
                ArrayList<String> temp = data.getStringArrayListExtra("key_public");
                if(temp == null || temp.size() <= 0){
                    licenseImgArea.reset();
                    licenseUrl = "";
                    schoolInfo.pic_license = "";
                }
            }
            break;
            case requestLogo:{
                ArrayList<String> temp = data.getStringArrayListExtra("key_public");
                if(temp == null || temp.size() <= 0){
                    logoImgArea.reset();
                    logoUrl = "";
                    schoolInfo.logo = "";
                }
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agency_picarea_vtwo_layout);
        // initIntentData must run before initViews, which reads schoolInfo to show the existing
        // pictures.
        initIntentData(savedInstanceState);
        initViews();
        // The upload thread is a shared singleton; this listener receives all its callbacks until
        // onDestroy clears it.
        PicUploadThread.getInstance().setListener(uploadListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PicUploadThread.getInstance().setListener(null);
        dismissPicDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key finishes at once, without the unsaved-change check that the header
        // back button makes, and sets no result here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ReportController.getInstance().reportEvent("e_orgPhotoBack");
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // schoolInfo, including URLs written by finished uploads, is what initIntentData restores
        // from the bundle.
        outState.putSerializable("key_public", schoolInfo);
    }
}
