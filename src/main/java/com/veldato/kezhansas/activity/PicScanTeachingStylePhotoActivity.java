/*
 * Shows a swipeable pager of teaching-style photos passed in through the intent and lets the user
 * delete the shown photo, bind it to a theme, assign it to a student, or share or save its bitmap.
 * onCreate reads the extras, builds the pager and header, and requests the theme list. Dialogs and
 * onActivityResult send requests whose ids are kept in requestIds. onHttpResult ignores other ids,
 * dispatches on the response type, and then either copies names onto every entry sharing the photo
 * id or removes the current page through delayed messages handled in handleMsg. Leaving by the
 * header's left button or the back key first returns the adapter's photo list through
 * returnResult.
 */
package com.veldato.kezhansas.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.veldato.common.app.Global;
import com.veldato.common.storage.ImageFileUtil;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.account.ShareController;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.activity.dialog.ConfirmDialog2;
import com.veldato.kezhansas.activity.dialog.DeletePhotoDialog;
import com.veldato.kezhansas.activity.dialog.ShareDialogV2;
import com.veldato.kezhansas.activity.dialog.TeachingStyleThemeDialog;
import com.veldato.kezhansas.adapter.PhotoPagerAdapter;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.entityv2.NamedNoteEntity;
import com.veldato.kezhansas.entityv2.PTeachingStyleStuInfoEntity;
import com.veldato.kezhansas.entityv2.PTeachingStylePhotoThemeEntity;
import com.veldato.kezhansas.entityv2.TeachingStylePhotoItemEntity;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.response.BindPhotoThemeResponse;
import com.veldato.kezhansas.http.response.DeletePhotoResponse;
import com.veldato.kezhansas.http.response.MarkPhotoStudentResponse;
import com.veldato.kezhansas.http.response.PhotoThemeListTaggedResponse;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.listener.PhotoThemeAdapter;
import com.veldato.kezhansas.listener.QuadStateAdapter;
import com.veldato.kezhansas.listener.ResultCallback;
import com.veldato.kezhansas.listener.TextOrEmptyAdapter;
import com.veldato.kezhansas.msglist.itemview.PicScaneItemView;
import com.veldato.kezhansas.share.ShareUtil;
import com.veldato.kezhansas.util.IntentUtil;
import com.veldato.kezhansas.util.StrUtils;
import com.veldato.kezhansas.util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PicScanTeachingStylePhotoActivity extends BaseTaskActivity implements View.OnClickListener {
    private String tag = getClass().getSimpleName();
    /**
     * Read from the key_type extra (default 1) and only handed to PhotoPagerAdapter.
     */
    private int type;// 照片分类
    private boolean showState;
    private KeZhanHeader header;
    private RelativeLayout studentLayout, themeLayout;// 学生 || 主题
    private ViewSwitcher topSwitcher, bottomSwitcher;// 头部切换器||底部切换器
    private RelativeLayout bottomLayout;// 底部 照片栏
    private TextView studentNameView, themeNameView;
    private ViewPager viewPager;// 滚动组件
    private PhotoPagerAdapter adapter;
    private DeletePhotoDialog editDialog;
    private ShareDialogV2 shareDialog;
    /**
     * Starts from the key_pos extra and is updated in onPageSelected; updatePageTitle shows it
     * 1-based, and removeCurrentPhoto sends it in msg.arg1.
     */
    private int position;// 当前页位置
    private TeachingStyleThemeDialog themeDialog;//主题DIALOG
    private ConfirmDialog2 loadingPopup;
    /**
     * Remark of the student last picked in onActivityResult; it starts empty and keeps its earlier
     * value when a later pick has an empty remark.
     */
    private String pickedClassId = "";
    /**
     * Set in onActivityResult from the current photo's class_id only when that is non-empty, so it
     * is null until then and can keep a value from an earlier photo.
     */
    public String classId;// class_id
    /**
     * Code of the last picked student, sent as the student id in the mark request; it keeps its
     * earlier value when a pick has no code.
     */
    private String pickedStudentId = "";
    private String extraText = "";
    /**
     * Stored just before the bind request so that applyThemeNameToPhotos can copy it once the
     * server confirms.
     */
    private String themeName;
    /**
     * Name from the last student pick, copied onto matching entries by applyStudentNameToPhotos.
     */
    private String studentName = "";
    /**
     * Captured when the delete dialog is confirmed, not when it opens.
     */
    private TeachingStylePhotoItemEntity editingEntity;// 编辑中的数据
    /**
     * Replaced in loadIntentExtras by the key_public extra, so it becomes null if that extra is
     * absent; the null checks further down cover that case.
     */
    private List<TeachingStylePhotoItemEntity> entities = new ArrayList<TeachingStylePhotoItemEntity>();// 数据列表
    private List<String> datas = new ArrayList<String>();
    // 分享
    private TeachingStylePhotoItemEntity sharingEntity;// 分享中数据
    /**
     * Captured when the share dialog opens; every share callback does nothing while it is null.
     */
    private Bitmap bitmap = null;// 分享图片数据
    /**
     * Ids of the requests this screen sent; onHttpResult drops results whose id is not listed, and
     * ids are only ever added.
     */
    private List<Integer> requestIds = new ArrayList<Integer>();
    /**
     * Replaced only by a successful, non-empty theme list; otherwise the theme dialog receives
     * this empty list.
     */
    private List<PTeachingStylePhotoThemeEntity> themes = new ArrayList<PTeachingStylePhotoThemeEntity>();// 主题数据
    private boolean barsVisible = false;
    /**
     * Codes 0x100 to 0x102 are handled in handleMsg, MSG_SAVE_SUCCESS goes to the local handler
     * instead, and REQUEST_EDIT_STUDENT is an activity request code that shares the same
     * numbering.
     */
    private final int MSG_FINISH = 0x100;
    private final int MSG_REMOVE_ITEM = 0x101;// 移除item
    private final int MSG_SHOW_TOAST = 0x102;// 显示toast提示
    /**
     * Passed to IntentUtil.startTeachingStyleStuList and matched again in onActivityResult.
     */
    private final int REQUEST_EDIT_STUDENT = 0x103;// 编辑学生信息
    private final int MSG_SAVE_SUCCESS = 0x104;// 保存图片

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teaching_style_pic_scan_layout);
        // Must run before initViews, because the adapter and the starting page are built from
        // entities and position.
        loadIntentExtras();
        initViews();
        // 获取主题列表
        showLoadingDialog(getResources().getString(R.string.common_sending));
        int id = RequestSender.getInstance().requestTeachStyleThemes(getHttpCallback());
        // Recording the id lets the theme list result pass the filter in onHttpResult.
        requestIds.add(id);
    }

    @Override
    protected void onDestroy() {
        // Each dialog still referenced is dismissed and cleared, so none outlives the activity's
        // window.
        super.onDestroy();
        // 隐藏弹窗
        dismissLoadingPopup();
        // 隐藏主题弹窗
        dismissThemeDialog();
        // 隐藏分享弹窗
        dismissShareDialog();
        // 隐藏更多弹窗
        dismissEditDialog();
    }

    @SuppressWarnings("unchecked")
    private void loadIntentExtras() {
        Intent intent = getIntent();
        // Unchecked cast; the same key_public key is used again for the list returned by
        // returnResult.
        entities = (List<TeachingStylePhotoItemEntity>) intent.getSerializableExtra("key_public");
        position = intent.getIntExtra("key_pos", 0);
        type = intent.getIntExtra("key_type", 1);
        showState = intent.getBooleanExtra("key_state", true);
    }

    /**
     * 初始化 界面 组件
     */
    private void initViews() {
        header = (KeZhanHeader) findViewById(R.id.header);
        // The left button behaves like the back key in onKeyDown: it returns the list, then
        // finishes.
        header.setIBtnListener(new HeaderButtonListener() {
            @Override
            public void onLeftClick() {
                returnResult();
                finish();
            }

            @Override
            public void onRightClick() {
                // The right button opens the share dialog, and the more button opens the delete
                // dialog.
                showShareDialog();
            }

            @Override
            public void onMoreClick() {
                showEditDialog();
            }
        });
        String title = getResources().getString(R.string.title);
        header.setTitle(title);
        header.setRightImage(R.drawable.pic_scan_more);
        header.setMode(11);

        studentLayout = (RelativeLayout) findViewById(R.id.rl_photo_student);
        studentLayout.setOnClickListener(this);
        studentNameView = (TextView) findViewById(R.id.txt_stu_name);
        themeLayout = (RelativeLayout) findViewById(R.id.rl_photo_theme);
        themeLayout.setOnClickListener(this);
        themeNameView = (TextView) findViewById(R.id.theme_name);
        bottomLayout = (RelativeLayout) findViewById(R.id.rl_bottom);

        topSwitcher = (ViewSwitcher) findViewById(R.id.viewswitch);
        bottomSwitcher = (ViewSwitcher) findViewById(R.id.viewswitch2);

        viewPager = (ViewPager) findViewById(R.id.mviewpager);
        // The adapter reports taps through toggleListener, whose onClear toggles the header and
        // bottom bars.
        adapter = new PhotoPagerAdapter(this, entities, type);
        adapter.setPublishListener(toggleListener);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The student label changes only when the new page has a non-empty name, so a
                // photo without one keeps showing the previous page's name, while the theme label
                // is hidden when the theme name is empty.
                if (entities != null && entities.get(position) != null) {
                    TeachingStylePhotoItemEntity stylePhotoItemEntity = entities.get(position);
                    if (stylePhotoItemEntity != null && !TextUtils.isEmpty(stylePhotoItemEntity.student_name)) {
                        studentNameView.setText(stylePhotoItemEntity.student_name);
                    }
                    if (stylePhotoItemEntity != null && !TextUtils.isEmpty(stylePhotoItemEntity.themename)) {
                        themeNameView.setVisibility(View.VISIBLE);
                        themeNameView.setText(stylePhotoItemEntity.themename);
                    } else {
                        themeNameView.setVisibility(View.INVISIBLE);
                    }
                }
                // Stored before updatePageTitle, which reads this field for the "n/total" title.
                PicScanTeachingStylePhotoActivity.this.position = position;
                updatePageTitle();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The block below fills the labels for whatever page is current after this call, rather
        // than depending on onPageSelected firing for the starting page.
        viewPager.setCurrentItem(position);
        updatePageTitle();

        onViewsReady();

        if (viewPager != null) {
            int index = viewPager.getCurrentItem();
            if (entities != null && entities.get(index) != null) {
                TeachingStylePhotoItemEntity stylePhotoItemEntity = entities.get(index);
                if (stylePhotoItemEntity != null && !TextUtils.isEmpty(stylePhotoItemEntity.student_name)) {
                    studentNameView.setText(stylePhotoItemEntity.student_name);
                }
                if (stylePhotoItemEntity != null && !TextUtils.isEmpty(stylePhotoItemEntity.themename)) {
                    themeNameView.setVisibility(View.VISIBLE);
                    themeNameView.setText(stylePhotoItemEntity.themename);
                } else {
                    themeNameView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    private void onViewsReady() {
    }

    /**
     * 设置标题 与 附加文字信息
     */
    private void updatePageTitle() {
        // The title is position + 1 over the adapter count; with position 2 and five photos it
        // reads "3/5". A ctime of "10:30:45" is cut at its second colon to "10:30". When the item
        // or its ctime is missing, the time label keeps whatever it showed before.
        int count = adapter.getCount();
        String title = (position + 1) + "/" + count;
        header.setPicScanTitle(title);
        TeachingStylePhotoItemEntity item = getCurrentEntity();
        if (item == null || TextUtils.isEmpty(item.ctime)) {
            return;
        }
        String timeStr = item.ctime;
        if (timeStr.contains(":")) {
            String[] str = timeStr.split(":");
            if (str[0] != null && str[1] != null) {
                timeStr = str[0] + ":" + str[1];
            }
        }
        header.setPicScanTime(timeStr);
    }

    /**
     * 将当前照片列表作为结果返回
     */
    private void returnResult() {
        // The list comes from the adapter, so it reflects pages already removed, and it goes back
        // under key_public with RESULT_OK.
        List<TeachingStylePhotoItemEntity> list = adapter.getPhotoList();
        Intent intent = new Intent();
        intent.putExtra("key_public", (Serializable) list);
        this.setResult(RESULT_OK, intent);
    }

    /**
     * 显示编辑器
     */
    private void showEditDialog() {
        // Any earlier instance is dismissed first, so only one delete dialog exists at a time;
        // this one can be closed only through its own buttons.
        dismissEditDialog();
        editDialog = new DeletePhotoDialog(this, R.style.MyDialogBg);
        editDialog.show();
        editDialog.setCancelable(false);
        editDialog.setCanceledOnTouchOutside(false);
        editDialog.setPhotoCount(1);
        editDialog.setListener(new ResultCallback() {
            @Override
            public void onData(Object data) {
                // Any data from the dialog counts as a confirmation, and the photo deleted is the
                // one on screen at that moment; missing album or photo ids are sent as empty
                // strings.
                editingEntity = getCurrentEntity();
                if (editingEntity != null) {
                    String albumId = !TextUtils.isEmpty(editingEntity.albumid) ? editingEntity.albumid : "";
                    String photoId = !TextUtils.isEmpty(editingEntity.photoid) ? editingEntity.photoid : "";
                    showLoadingDialog(getResources().getString(R.string.common_sending));
                    int id = RequestSender.getInstance().requestTeachStylePhotoDelete(albumId, photoId, getHttpCallback());
                    requestIds.add(id);
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 移除编辑器
     */
    private void dismissEditDialog() {
        if (editDialog != null) {
            editDialog.dismiss();
            editDialog = null;
        }
    }

    /**
     * 显示主题 弹窗
     */
    private void showThemeDialog() {
        // The dialog receives whatever themes hold at this point, which is the empty list if the
        // theme request has not succeeded yet.
        dismissThemeDialog();
        themeDialog = new TeachingStyleThemeDialog(PicScanTeachingStylePhotoActivity.this, R.style.MyDialogBg);
        themeDialog.show();
        themeDialog.setThemes(themes);
        themeDialog.setListener(new PhotoThemeAdapter() {
            @Override
            public void onThemeSelected(PTeachingStylePhotoThemeEntity themeEntity) {
                // The label changes at once, before the server answers. The bind request is sent
                // only when both the photo id and the theme id are non-empty.
                if (themeEntity != null && !TextUtils.isEmpty(themeEntity.name)) {
                    themeNameView.setVisibility(View.VISIBLE);
                    themeNameView.setText(themeEntity.name);
                    // 关联图片
                    TeachingStylePhotoItemEntity item = getCurrentEntity();
                    if (item != null && !TextUtils.isEmpty(item.photoid)) {
                        String photoId = item.photoid;
                        // 关联专题
                        if (!TextUtils.isEmpty(themeEntity.themeid)) {
                            themeName = themeEntity.name;
                            showLoadingDialog(getResources().getString(R.string.common_sending));
                            int id = RequestSender.getInstance().requestBindPhotoTheme(themeEntity.themeid, photoId, getHttpCallback());
                            requestIds.add(id);
                        }
                    }
                } else {
                    // A selection with an empty name hides the label and sends no request.
                    themeNameView.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * 隐藏主题弹窗
     */
    private void dismissThemeDialog() {
        if (themeDialog != null) {
            themeDialog.dismiss();
            themeDialog = null;
        }
    }

    /**
     * 显示分享弹窗
     */
    private void showShareDialog() {
        // The entity and bitmap are captured when the dialog opens, not when a share action is
        // chosen.
        sharingEntity = getCurrentEntity();
        // 获取位图
        PicScaneItemView view = findCurrentItemView();
        // If no child view is found, bitmap is cleared.
        bitmap = view != null ? view.getBitmap() : null;
        if (sharingEntity != null) {
            dismissShareDialog();
            shareDialog = new ShareDialogV2(this, R.style.MyDialogBg);
            shareDialog.setListener(shareListener);
            shareDialog.show();
            shareDialog.setShareType(1);
        }
    }

    /**
     * ViewPager keeps neighbouring pages as children, and the current one is the child whose
     * horizontal span contains scrollX. With 1080-pixel pages and no page margin, page 2 sits at
     * 2160 to 3240 when scrollX is 2160. Returns null when no PicScaneItemView matches.
     */
    private PicScaneItemView findCurrentItemView() {
        int scrollX = viewPager.getScrollX();
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            View child = viewPager.getChildAt(i);
            if (child instanceof PicScaneItemView && child.getLeft() <= scrollX && scrollX < child.getRight()) {
                return (PicScaneItemView) child;
            }
        }
        return null;
    }

    /**
     * 隐藏分享弹窗
     */
    private void dismissShareDialog() {
        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog = null;
        }
    }

    /**
     * 应用主题到单一照片集集合
     */
    private void applyThemeNameToPhotos() {
        // Copies themeName onto every entry whose photoid equals that of the page shown when the
        // bind result arrives, since one photo can appear more than once in the list.
        TeachingStylePhotoItemEntity stylePhotoItemEntity = getCurrentEntity();
        if (stylePhotoItemEntity != null && !TextUtils.isEmpty(stylePhotoItemEntity.photoid)) {
            String photoId = stylePhotoItemEntity.photoid;
            // 将主题应用到同一照片上
            if (entities != null && entities.size() > 0) {
                for (int i = 0; i < entities.size(); i++) {
                    TeachingStylePhotoItemEntity photoItemEntity = entities.get(i);
                    if (photoItemEntity != null && !TextUtils.isEmpty(photoItemEntity.photoid) && TextUtils.equals(photoId, photoItemEntity.photoid)) {
                        photoItemEntity.themename = themeName;
                    }
                }
            }
        }
    }

    /**
     * 显示切换学生ui 状态
     */
    private void refreshStudentName() {
        // Leaves the label unchanged when the current photo has no student name.
        TeachingStylePhotoItemEntity stylePhotoItemEntity = getCurrentEntity();
        if (stylePhotoItemEntity != null && !TextUtils.isEmpty(stylePhotoItemEntity.student_name)) {
            studentNameView.setText(stylePhotoItemEntity.student_name);
        }
    }

    /**
     * 移除当前的照片
     */
    private void removeCurrentPhoto() {
        // The count is read before anything is removed. With one photo left, it is removed at once
        // and the screen finishes after 1000 ms. With three photos, the removal itself waits 1000
        // ms, and the index captured now travels in arg1.
        int count = adapter.getCount();
        showToast(getResources().getString(R.string.pic_scanne_tips_del_succ), 100l);
        if ((count - 1) <= 0) {// 回到
            adapter.removePhoto(position);
            updatePageTitle();
            Message message = Message.obtain();
            message.what = MSG_FINISH;
            message.arg1 = position;
            sendMsgDelay(message, 1000);
        } else {
            Message message = Message.obtain();
            message.what = MSG_REMOVE_ITEM;
            message.arg1 = position;
            sendMsgDelay(message, 1000);
        }
    }

    /**
     * 隐藏正在加载弹出层
     */
    private void dismissLoadingPopup() {
        if (loadingPopup != null) {
            loadingPopup.dismiss();
            loadingPopup = null;
        }
    }

    /**
     * 将学生名字应用到照片集
     */
    private void applyStudentNameToPhotos() {
        // Same matching as applyThemeNameToPhotos: every entry with the current photo's id
        // receives studentName.
        TeachingStylePhotoItemEntity stylePhotoItemEntity = getCurrentEntity();
        if (stylePhotoItemEntity != null && !TextUtils.isEmpty(stylePhotoItemEntity.photoid)) {
            String photoId = stylePhotoItemEntity.photoid;
            // 将学生名字应用到同一照片上
            for (int i = 0; i < entities.size(); i++) {
                TeachingStylePhotoItemEntity photoItemEntity = entities.get(i);
                if (photoItemEntity != null && !TextUtils.isEmpty(photoItemEntity.photoid) && TextUtils.equals(photoId, photoItemEntity.photoid)) {
                    photoItemEntity.student_name = studentName;
                }
            }
        }
    }

    /**
     * 获取当前编辑数据
     */
    public TeachingStylePhotoItemEntity getCurrentEntity() {
        // Uses the pager's current item rather than the position field, and returns null when the
        // pager or list is missing, the list is empty, or the entry is null.
        if (viewPager != null) {
            int index = viewPager.getCurrentItem();
            if (entities != null && entities.size() > 0 && entities.get(index) != null) {
                return entities.get(index);
            }
        }
        return null;
    }

    @Override
    protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {
        // Results from requests this screen did not send are ignored. For those it did send, the
        // loading dialog is hidden before the type dispatch, and each failure branch toasts the
        // server message, or a generic error when that message is empty.
        if (requestIds.contains(requestId)) {
            hideLoadingDialog();
            if (result instanceof MarkPhotoStudentResponse) {// 标记学生
                MarkPhotoStudentResponse response = (MarkPhotoStudentResponse) result;
                String msgStr = "";
                if (response != null && !TextUtils.isEmpty(response.message)) {
                    msgStr = response.message;
                }
                if (response != null && response.success == true) {// 修改成功
                    showToast(getResources().getString(R.string.teaching_style_edit_photo_stu_info));
                    // pickedClassId holds the remark of the student picked in onActivityResult, and
                    // classId holds the class_id of the photo shown when that result arrived. When
                    // the two differ, the photo is dropped from this list; when they match, only
                    // the name is copied to every entry with the same photo id.
                    if (!TextUtils.equals(classId, pickedClassId)) {// 跨班级了
                        // 刷新数据源并更新显示
                        removeCurrentPhoto();
                        // 刷新名字
                        refreshStudentName();
                    } else {// 班级没变 仅刷新名字
                        // The name picked in onActivityResult is copied onto every entry of the
                        // same photo.
                        applyStudentNameToPhotos();
                    }
                } else {
                    if (!TextUtils.isEmpty(msgStr)) {
                        showToast(msgStr);
                    } else {
                        showToast(getResources().getString(R.string.common_str_request_error));
                    }
                }
            } else if (result instanceof PhotoThemeListTaggedResponse) {// 专题列表
                PhotoThemeListTaggedResponse response = (PhotoThemeListTaggedResponse) result;
                String msgStr = "";
                if (response != null && response.message != null) {
                    msgStr = response.message;
                }
                if (response != null && response.success) {
                    // A successful but empty list leaves the previous themes in place.
                    if (response.themes != null && response.themes.size() > 0) {
                        themes = response.themes;
                    }
                } else {
                    if (!TextUtils.isEmpty(msgStr)) {
                        showToast(msgStr);
                    } else {
                        showToast(getResources().getString(R.string.common_str_request_error));
                    }
                }
            } else if (result instanceof BindPhotoThemeResponse) {// 关联主题
                BindPhotoThemeResponse response = (BindPhotoThemeResponse) result;
                String msgStr = "";
                if (response != null && response.message != null) {
                    msgStr = response.message;
                }
                if (response != null && response.success) {
                    // 将主题名字添加到所有同一照片
                    applyThemeNameToPhotos();
                    showToast(getResources().getString(R.string.teaching_style_edit_photo_stu_info));
                } else {
                    if (!TextUtils.isEmpty(msgStr)) {
                        showToast(msgStr);
                    } else {
                        showToast(getResources().getString(R.string.common_str_request_error));
                    }
                }
            } else if (result instanceof DeletePhotoResponse) {// 删除成功
                DeletePhotoResponse response = (DeletePhotoResponse) result;
                String msgStr = "";
                if (response != null && response.message != null) {
                    msgStr = response.message;
                }
                if (response != null && response.success) {
                    showToast(getResources().getString(R.string.teaching_style_edit_photo_delete_sucess));
                    // Takes the same delayed or finishing path as a cross-class student change.
                    removeCurrentPhoto();
                } else {
                    if (!TextUtils.isEmpty(msgStr)) {
                        showToast(msgStr);
                    } else {
                        showToast(getResources().getString(R.string.common_str_request_error));
                    }
                }
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key mirrors the header's left button, so the caller always receives the current
        // list.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnResult();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void handleMsg(Message msg) {
        // Handles the MSG_ codes that removeCurrentPhoto queues with sendMsgDelay.
        switch (msg.what) {
            case MSG_FINISH:
                // 传回值
                returnResult();
                finish();
                break;
            // Removes the index captured when the message was queued, then hides any loading
            // dialog and toast and renumbers the title.
            case MSG_REMOVE_ITEM:
                hideLoadingDialog();
                hideToast();
                int pos = msg.arg1;
                adapter.removePhoto(pos);
                updatePageTitle();
                break;
            case MSG_SHOW_TOAST:
                showToast((String) msg.obj);
                break;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK answer to REQUEST_EDIT_STUDENT is handled. StrUtils.toStuInfoEntity
        // folds the returned list into one entry, whose name, code and remark each replace
        // studentName, pickedStudentId and pickedClassId only when non-empty.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_EDIT_STUDENT) {// 从学生列表获取单个学生数据
                if (data != null && data.getSerializableExtra("key_public") != null) {// 获取单个学生数据
                    ArrayList<PTeachingStyleStuInfoEntity> list = (ArrayList<PTeachingStyleStuInfoEntity>) data.getSerializableExtra("key_public");
                    if (list != null && list.size() > 0) {
                        NamedNoteEntity stuEntity = StrUtils.toStuInfoEntity(list);
                        if (stuEntity != null) {
                            if (!TextUtils.isEmpty(stuEntity.name)) {
                                studentName = stuEntity.name;
                                studentNameView.setText(studentName);
                            }
                            if (!TextUtils.isEmpty(stuEntity.code)) {
                                pickedStudentId = stuEntity.code;
                            }
                            if (!TextUtils.isEmpty(stuEntity.remark)) {
                                pickedClassId = stuEntity.remark;
                            }
                            TeachingStylePhotoItemEntity stylePhotoItemEntity = getCurrentEntity();
                            if (stylePhotoItemEntity != null) {
                                String albumId = "";
                                String photoId = "";
                                if (!TextUtils.isEmpty(stylePhotoItemEntity.albumid)) {
                                    albumId = stylePhotoItemEntity.albumid;
                                }
                                if (!TextUtils.isEmpty(stylePhotoItemEntity.photoid)) {
                                    photoId = stylePhotoItemEntity.photoid;
                                }
                                // Set before the request so that onHttpResult can compare it with
                                // the picked remark when the mark result comes back.
                                if (!TextUtils.isEmpty(stylePhotoItemEntity.class_id)) {
                                    classId = stylePhotoItemEntity.class_id;
                                }
                                //  仅仅标记
                                showLoadingDialog(getResources().getString(R.string.common_sending));
                                // The request goes out even when the album or photo id is empty,
                                // sending "" for it.
                                int id = RequestSender.getInstance().requestMarkPhotoStudent(albumId, photoId, pickedStudentId, pickedClassId, getHttpCallback());
                                requestIds.add(id);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The student list opens only when the current photo has a class_id; the photo's
        // student_id, or "" when missing, is passed along with REQUEST_EDIT_STUDENT.
        if (v == themeLayout) {// 主题编辑
            showThemeDialog();
        } else if (v == studentLayout) {// 学生信息
            TeachingStylePhotoItemEntity stylePhotoItemEntity = getCurrentEntity();
            String stuId = "";
            if (stylePhotoItemEntity != null && !TextUtils.isEmpty(stylePhotoItemEntity.student_id)) {
                stuId = stylePhotoItemEntity.student_id;
            }
            if (stylePhotoItemEntity != null && !TextUtils.isEmpty(stylePhotoItemEntity.class_id)) {
                IntentUtil.startTeachingStyleStuList(this, null, stuId, REQUEST_EDIT_STUDENT);
            }
        }
    }

    /**
     * Maps the dialog's four callbacks to actions: onOpen opens the edit screen, onPause shares to
     * a WeChat chat, onResume saves the bitmap, and onClose shares to the WeChat timeline.
     */
    private QuadStateAdapter shareListener = new QuadStateAdapter() {
        // 点击编辑
        @Override
        public void onOpen() {
            // Uses the page currently shown, not sharingEntity.
            TeachingStylePhotoItemEntity photoItemEntity = getCurrentEntity();
            if (photoItemEntity != null) {
                IntentUtil.startTeachingStyleEditFast(PicScanTeachingStylePhotoActivity.this, photoItemEntity);
            }
        }

        @Override
        public void onPause() {
            // 分享到微信
            if (bitmap != null) {
                if (ShareUtil.isWeChatInstall()) {
                    ShareController.getInstance().shareBitmapToWxSession(bitmap);
                } else {
                    Global.showToast("微信未安装");
                }
            }
        }

        @Override
        public void onResume() {
            // 保存图片
            if (bitmap != null) {
                // The success toast appears only when scanMediaFile reports success; it is posted
                // to the local handler rather than to handleMsg.
                String path = ImageFileUtil.saveBitmapAndGetPath(bitmap, "");
                if (IntentUtil.scanMediaFile(PicScanTeachingStylePhotoActivity.this, path)) {
                    Message msg = Message.obtain();
                    msg.what = MSG_SAVE_SUCCESS;
                    handler.sendMessage(msg);
                }
            }
        }

        @Override
        public void onClose() {
            // 分享到朋友圈
            if (bitmap != null) {
                if (ShareUtil.isWeChatInstall()) {
                    ShareController.getInstance().shareBitmapToWxTimeline(bitmap);
                } else {
                    Global.showToast("微信未安装");
                }
            }
        }
    };

    // 切换顶部与底部栏的显示
    private TextOrEmptyAdapter toggleListener = new TextOrEmptyAdapter() {
        @Override
        public void onTextChanged(String text) {
        }

        @Override
        public void onClear() {
            // The flag starts as false, so the first tap makes the bars visible. Showing them
            // switches the switchers and sets the header and bottomLayout to VISIBLE, while hiding
            // them sets both to GONE.
            barsVisible = !barsVisible;
            if (barsVisible) {
                // 显示状态
                header.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                // Hiding the bars never hides the switchers themselves, so the first show makes
                // each switcher visible at child 0, and each later show calls showNext to move to
                // the next child.
                if (topSwitcher.getVisibility() == View.VISIBLE) {
                    topSwitcher.showNext();
                } else {
                    topSwitcher.setVisibility(View.VISIBLE);
                    topSwitcher.setDisplayedChild(0);
                }

                if (bottomSwitcher.getVisibility() == View.VISIBLE) {
                    bottomSwitcher.showNext();
                } else {
                    bottomSwitcher.setVisibility(View.VISIBLE);
                    bottomSwitcher.setDisplayedChild(0);
                }
            } else {
                header.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
            }
        }
    };
    /**
     * Bound to the main looper, and only reacts to MSG_SAVE_SUCCESS by showing the saved toast.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SAVE_SUCCESS:
                    String str = getResources().getString(R.string.sign_qrcode_save_sucess);
                    ToastUtils.showToast(str, false);
                    break;
            }
        }

    };
}
