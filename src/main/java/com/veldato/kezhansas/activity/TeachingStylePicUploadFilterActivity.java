/*
 * Collects up to nine photos for a chosen student and theme, then uploads their urls in one
 * request. The shared photos list holds the picked photos, usually followed by one add entry
 * flagged vIsLast; the grid adapter, the click listener, onActivityResult and the upload check all
 * read or change that list. onCreate must fill photos from the Intent before initViews, because
 * the adapter is only built when photos is non-empty. Theme and upload replies come back through
 * onHttpResult, matched against the request ids this screen recorded.
 */
package com.veldato.kezhansas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.veldato.common.storage.ImageFileUtil;
import com.veldato.common.log.LogUtils;
import com.veldato.common.pic.CameraPathHelper;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.activity.dialog.ModifyDialog;
import com.veldato.kezhansas.activity.dialog.TipsConfirmDialog;
import com.veldato.kezhansas.adapter.TeachingStylePicUploadAdapter;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.component.StaffItemView;
import com.veldato.kezhansas.component.UploadPicThemeView;
import com.veldato.kezhansas.entity.VAblumItemEntity;
import com.veldato.kezhansas.entityv2.BTeachingStylePicUploadPhotoEntity;
import com.veldato.kezhansas.entityv2.NamedNoteEntity;
import com.veldato.kezhansas.entityv2.PTeachingStylePhotoThemeEntity;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.response.TeachStyleUploadResponse;
import com.veldato.kezhansas.http.response.PhotoThemeListTaggedResponse;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.listener.ActionHandler;
import com.veldato.kezhansas.listener.ResultCallback;
import com.veldato.kezhansas.listener.SelectCallback;
import com.veldato.kezhansas.util.IntentUtil;
import com.veldato.kezhansas.util.StrUtils;

import java.util.ArrayList;
import java.util.List;

public class TeachingStylePicUploadFilterActivity extends BaseTaskActivity {
    private String tag = this.getClass().getSimpleName();
    private KeZhanHeader header;
    private GridView photoGrid;
    private StaffItemView studentItem;
    private ModifyDialog photoPickerDialog;
    private TipsConfirmDialog exitConfirmDialog;
    private UploadPicThemeView themeView;

    /**
     * Picked photos in display order, with an add entry (vIsLast) kept last while there is room;
     * up to nine photos plus that entry gives the size limit of 10 checked on upload.
     */
    public List<BTeachingStylePicUploadPhotoEntity> photos = new ArrayList<BTeachingStylePicUploadPhotoEntity>();
    private TeachingStylePicUploadAdapter photoAdapter; //用于照片的适配器
    /**
     * Ids of requests sent by this screen; onHttpResult ignores any reply whose id is not in here.
     */
    private List<Integer> requestIds = new ArrayList<Integer>();
    /**
     * Rebuilt from photos by collectPhotoUrls just before each upload request.
     */
    private List<String> photoUrls = new ArrayList<String>();
    /**
     * Set from the "key_id" extra, but replaced by the remark of a picked student when that is
     * non-empty.
     */
    private String classId = "";
    /**
     * Filled only by the student picker result (its code) and sent as the second upload argument.
     */
    private String staffId = "";
    private String remark = "";
    private String staffName = "";

    /**
     * Photos from "key_public" are added first, then the single "key_name" path, each ending with
     * its own add entry.
     */
    private void loadIntentData() {
        Intent intent = getIntent();
        List<VAblumItemEntity> albumList = (ArrayList<VAblumItemEntity>) intent.getSerializableExtra("key_public");
        if(albumList != null && albumList.size() > 0){
            for(int i = 0;i < albumList.size();i++){
                VAblumItemEntity aditem = albumList.get(i);
                // Items with no url are dropped, so fewer photos than album items may be added.
                if(aditem != null && !TextUtils.isEmpty(aditem.url)){
                    BTeachingStylePicUploadPhotoEntity ptitem = new BTeachingStylePicUploadPhotoEntity();
                    ptitem.url = aditem.url;
                    photos.add(ptitem);
                }
            }

            // The test uses the album size, not the number of photos kept; nine or more album
            // items means no add entry.
            if(albumList.size() < 9){
                BTeachingStylePicUploadPhotoEntity bsystem = new BTeachingStylePicUploadPhotoEntity();
                bsystem.vIsLast = true;
                photos.add(bsystem);
            }
        }
        String name = intent.getStringExtra("key_name");
        if(!TextUtils.isEmpty(name)){
            BTeachingStylePicUploadPhotoEntity ptitem = new BTeachingStylePicUploadPhotoEntity();
            ptitem.url = name;
            photos.add(ptitem);

            BTeachingStylePicUploadPhotoEntity bsystem = new BTeachingStylePicUploadPhotoEntity();
            bsystem.vIsLast = true;
            photos.add(bsystem);
        }

        classId = intent.getStringExtra("key_id");
    }

    /**
     * 显示拍照&相册的窗口
     * @param path 图片路径
     */
    private void showPhotoPicker(final String path){
        // Dismissing first keeps at most one picker dialog referenced at a time.
        dismissPhotoPicker();
        photoPickerDialog = new ModifyDialog(this, R.style.MyDialogBg);
        photoPickerDialog.applyStyle(1);
        photoPickerDialog.setListener(new ActionHandler() {

            @Override
            public void onStop() {
                int allow = 9;
                if(photos == null || photos.size() <= 0 || photos.size() > 10 ){
                    allow = 9;
                }else{
                    // The minus one discounts the add entry; for example 3 photos plus the add
                    // entry gives size 4, so 9 - 3 = 6 may be picked.
                    allow = 9 - (photos.size()-1);
                }

                // Request code 8 is the one onActivityResult treats as a photo result.
                IntentUtil.startPhotoAlbumWithType(TeachingStylePicUploadFilterActivity.this,allow, 513,
                        8);
            }

            @Override
            public void onStart() {
                // Camera capture also uses request code 8, so its result arrives in the same
                // branch as album picks.
                IntentUtil.startImageCapture(TeachingStylePicUploadFilterActivity.this,8, path);
            }
        });

        photoPickerDialog.show();
    }

    /**
     * 对图片的url进行统计
     */
    private void collectPhotoUrls(){
        // Cleared first so repeated upload taps do not send earlier urls twice.
        photoUrls.clear();
        if(photos != null && photos.size() > 0){
            for(int i = 0;i < photos.size();i++){
                BTeachingStylePicUploadPhotoEntity bpentity = photos.get(i);
                // Entries without a url, such as add entries, which are never given one here, are
                // left out.
                if(bpentity != null && !TextUtils.isEmpty(bpentity.url)){
                    photoUrls.add(bpentity.url);
                }
            }
        }
    }

    private void initViews(){
        header = (KeZhanHeader)findViewById(R.id.teaching_style_pic_upload_header);
        header.setMode(2);
        header.setTitle(getResources().getString(R.string.teaching_style_upload_pic_title));
        header.setTxtRight(getResources().getString(R.string.teaching_style_upload_pic));
        header.setIBtnListener(new HeaderButtonListener() {
            @Override
            public void onLeftClick() {
                showExitConfirm();
            }

            @Override
            public void onRightClick() {
                // Upload is refused until a student name is shown, which only happens after the
                // student picker returns.
                if(TextUtils.isEmpty(studentItem.getInputTxt())){
                    showToast(getResources().getString(R.string.teaching_style_upload_no_student));
                }else if(photos.size() > 10){
                    showToast(getResources().getString(R.string.teaching_style_upload_photo_more));
                }else if(photos.size() == 1){
                    showToast(getResources().getString(R.string.teaching_style_share_pic_empty));
                }else{
                    collectPhotoUrls();
                    PTeachingStylePhotoThemeEntity pitem =  themeView.getSelectedItem();
                    String themeId = "";
                    // Without a selected theme an empty theme id is sent.
                    if(pitem != null && !TextUtils.isEmpty(pitem.themeid)){
                        themeId = pitem.themeid;
                    }
                    showLoadingDialog(getResources().getString(R.string.common_sending));
                    int reqId = RequestSender.getInstance().requestTeachStyleUpload(classId, staffId,themeId,photoUrls,getHttpCallback());
                    // The id is recorded so the reply passes the filter in onHttpResult.
                    requestIds.add(reqId);
                }
            }
        });

        studentItem = (StaffItemView)findViewById(R.id.item_pic_student_name);
        studentItem.setItemType(13);
        studentItem.setStaffListener(new SelectCallback() {
            @Override
            public void onSelected() {
                LogUtils.logInfo(tag,"[onItemClick]ClassId:"+classId);
                // Request code 256 routes the picked student back to onActivityResult.
                IntentUtil.startTeachingStyleStuList(TeachingStylePicUploadFilterActivity.this,classId,"",256);
            }
        });

        photoGrid = (GridView)findViewById(R.id.girdview_pic);
        photoGrid.setOnItemClickListener(photoItemClickListener);
        // The adapter is created only if photos has entries; when the Intent supplied none it
        // stays null and the grid shows nothing.
        if(photoAdapter == null){
            if(photos != null && photos.size() > 0) {
                photoAdapter = new TeachingStylePicUploadAdapter(photos);
                photoAdapter.setFooterMode(11);
                photoGrid.setAdapter(photoAdapter);
            }
        }else {
            if(photos != null && photos.size() > 0){
                photoAdapter.setData(photos);
            }
        }
        themeView = (UploadPicThemeView)findViewById(R.id.theme_view);
    }

    private void showExitConfirm(){
        dismissExitConfirm();

        exitConfirmDialog = new TipsConfirmDialog(this, R.style.MyDialogBg);
        exitConfirmDialog.show();
        // The dialog cannot be dismissed by back or outside taps, so the user must answer it.
        exitConfirmDialog.setCancelable(false);
        exitConfirmDialog.setCanceledOnTouchOutside(false);
        exitConfirmDialog.setType(109);
        exitConfirmDialog.setCallback(new ResultCallback() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onData(Object str) {
                finish();
            }
        });
    }

    private void dismissExitConfirm(){
        if(exitConfirmDialog != null){
            exitConfirmDialog.dismiss();
            exitConfirmDialog = null;
        }
    }

    /**关闭相册选择窗口*/
    private void dismissPhotoPicker(){
        if(photoPickerDialog != null){
            photoPickerDialog.dismiss();
            photoPickerDialog = null;
        }
    }

    /**
     * 照片点击事件：点击末项选择新照片，点击其他项将其移除
     */
    private AdapterView.OnItemClickListener photoItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            LogUtils.logInfo(tag, "[onItemClick]    onPhotoItemClickListener*************");
            if(photoAdapter != null){
                BTeachingStylePicUploadPhotoEntity bitem = (BTeachingStylePicUploadPhotoEntity)photoAdapter.getItem(position);
                if(bitem != null){
                    if(bitem.vIsLast){//作出上传照片行为
                        // A fresh file path is made for each camera attempt and passed through to
                        // the capture Intent.
                        String path = ImageFileUtil.createPhotoPath();
                        showPhotoPicker(path);
                    }else{
                        //对data进行操作之后再对照片进行上传，不做单个上传操作
                        if(photoAdapter != null){
                            photoAdapter.removeItem(bitem);
                            photos.remove(bitem);

                            // Restores the add entry after a removal when there is room again; for
                            // example 9 photos with no add entry minus one leaves 8, whose last
                            // item is a photo, so an add entry is appended to give 9.
                            if(photos.size() < 9){
                                if(photos != null && photos.size() > 0){
                                    int size = photos.size();
                                    BTeachingStylePicUploadPhotoEntity lastItem = photos.get(size-1);
                                    if(lastItem != null){
                                        if(!lastItem.vIsLast){
                                            BTeachingStylePicUploadPhotoEntity bsystem = new BTeachingStylePicUploadPhotoEntity();
                                            bsystem.vIsLast = true;
                                            photos.add(bsystem);
                                        }
                                    }
                                }

                            }
                        }
                    }
                }
            }
        }
    };

    @Override
    protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {
        // Replies to requests this screen did not record are ignored, and the loading dialog is
        // left as is.
        if(requestIds.contains(requestId)){
            hideLoadingDialog();
            if(result instanceof PhotoThemeListTaggedResponse){
                PhotoThemeListTaggedResponse pResp = (PhotoThemeListTaggedResponse)result;
                String msg = "";
                if(pResp != null && pResp.message != null ){
                    msg = pResp.message;
                }

                // The server message is preferred; the generic error text is shown only when none
                // came back.
                if(pResp == null || !pResp.success){//网络请求错误
                    if(!TextUtils.isEmpty(msg)){
                        showToast(msg);
                    }else {
                        showToast(getResources().getString(R.string.common_str_request_error));
                    }
                }else {
                    // An empty or missing theme list leaves the theme view unchanged.
                    if(pResp.themes != null && pResp.themes.size() > 0){
                        themeView.setInfo(pResp.themes);
                    }
                }
            }else if(result instanceof TeachStyleUploadResponse){
                TeachStyleUploadResponse eResp = (TeachStyleUploadResponse)result;

                String msg = "";
                if(eResp != null && !TextUtils.isEmpty(eResp.message)){
                    msg = eResp.message;
                }
                if(eResp == null || !eResp.success){
                    if(!TextUtils.isEmpty(msg)){
                        showToast(msg);
                    }else {
                        showToast(getResources().getString(R.string.common_str_request_error));
                    }
                }else {
                    showToast(getResources().getString(R.string.teaching_style_upload_pic_sucess));
                    // RESULT_OK tells the caller the upload succeeded before the screen closes.
                    setResult(RESULT_OK);
                    finish();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Student picker result: only non-empty fields overwrite the current name, id and
            // class.
            if(requestCode == 256){
                if(data != null && data.getSerializableExtra("key_public") != null){
                    ArrayList mResult = (ArrayList)data.getSerializableExtra("key_public");
                    if(mResult != null && mResult.size() > 0){
                        // StrUtils converts the returned list into one entry holding name, code
                        // and remark.
                        NamedNoteEntity noteEntity = StrUtils.toStuInfoEntity(mResult);
                        if(noteEntity != null) {
                            if(!TextUtils.isEmpty(noteEntity.name)){
                                staffName = noteEntity.name;
                                studentItem.setContent(staffName);
                            }
                            if(!TextUtils.isEmpty(noteEntity.code)){
                                staffId = noteEntity.code;
                            }
                            if(!TextUtils.isEmpty(noteEntity.remark)){
                                // The remark replaces classId, so later uploads use the student's
                                // class rather than the one from the Intent.
                                classId = noteEntity.remark;
                            }
                        }
                    }
                }
            }else if(requestCode == 8){//拍照与相册选择共用此请求码
                // Album picks return their items in "key_public"; a camera capture returns no such
                // extra and is handled in the else branch.
                if(data != null && data.getSerializableExtra("key_public") != null){
                    List<VAblumItemEntity> albumList = (ArrayList<VAblumItemEntity>) data.getSerializableExtra("key_public");
                    if(albumList != null && albumList.size() > 0){
                        for(int i = 0;i < albumList.size();i++){
                            VAblumItemEntity aditem = albumList.get(i);
                            if(aditem != null && !TextUtils.isEmpty(aditem.url)){
                                BTeachingStylePicUploadPhotoEntity ptitem = new BTeachingStylePicUploadPhotoEntity();
                                ptitem.url = aditem.url;

                                // Each photo is inserted before the last entry so the add entry
                                // stays at the end; when photos is empty nothing is inserted.
                                if(photos.size()-1 >= 0){
                                    photos.add(photos.size()-1,ptitem);
                                }
                            }

                            // Checked after every insertion: once the list reaches 10 entries and
                            // the last one is the add entry, that entry is removed, leaving 9
                            // photos.
                            if(photos != null && photos.size() >= 10){
                                if(photos.size()-1 >= 0){
                                    BTeachingStylePicUploadPhotoEntity eItem = photos.get(photos.size()-1);
                                    if(eItem != null && eItem.vIsLast){//照片满额时移除末尾的添加项
                                        photos.remove(eItem);
                                        photoAdapter.removeItem(eItem);
                                    }
                                }
                            }
                        }
                        if(photoAdapter != null){
                            // One refresh after the whole batch rather than per item.
                            photoAdapter.notifyDataSetChanged();
                        }
                    }
                }else{
                    // The camera path is read back from CameraPathHelper instead of the result
                    // Intent.
                    String localUrl = CameraPathHelper.getCapturePath();
                    if(!TextUtils.isEmpty(localUrl)) {
                        BTeachingStylePicUploadPhotoEntity pupEntity = new BTeachingStylePicUploadPhotoEntity();
                        pupEntity.url = localUrl;
                        if(photos.size()-1 >= 0){
                            photos.add(photos.size()-1,pupEntity);
                        }
                        // Same limit as for album picks: reaching 10 entries drops the trailing
                        // add entry.
                        if(photos.size() >= 10){
                            BTeachingStylePicUploadPhotoEntity eItem = photos.get(photos.size()-1);
                            if(eItem != null && eItem.vIsLast){//照片满额时移除末尾的添加项
                                photos.remove(eItem);
                                photoAdapter.removeItem(eItem);
                            }
                        }
                        if(photoAdapter != null){
                            photoAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teaching_style_pic_upload_filter_layout);
        // Must run before initViews, which only builds the adapter when photos has entries.
        loadIntentData();
        initViews();

        // Themes are fetched at start so the theme view can be filled before the user uploads.
        showLoadingDialog(getResources().getString(R.string.common_sending));
        int reqId = RequestSender.getInstance().requestTeachStyleThemes(getHttpCallback());
        requestIds.add(reqId);
    }
}
