/*
 * Edits one staff member's profile. onCreate reads the staff entity from the intent, builds the
 * form behind a loading placeholder and requests the staff detail; the detail response fills the
 * form and is kept as the baseline for change detection. Department, role and course come back
 * from other screens through onActivityResult, while work status, teacher level, teaching years
 * and start date come from dialogs on this screen, and each choice sets both the visible row and
 * the field the save request sends. A chosen photo is queued on PicUploadThread, whose callbacks
 * post messages that handleMsg turns into progress text, a stored URL or a reset. Save runs
 * validateInput and then requestEmployeeEdit; back compares the form with the baseline and asks
 * before leaving, and onHttpResult acts only on request ids this screen recorded.
 */
package com.veldato.kezhansas.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.veldato.common.log.LogUtils;
import com.veldato.common.pic.CameraPathHelper;
import com.veldato.common.storage.ImageFileUtil;
import com.veldato.common.thread.ThreadPoolManager;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.account.PicUploadThread;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.activity.dialog.CityDatePickerDialog;
import com.veldato.kezhansas.activity.dialog.ModifyDialog;
import com.veldato.kezhansas.activity.dialog.SelectSingleDialog;
import com.veldato.kezhansas.activity.dialog.TipsConfirmDialog;
import com.veldato.kezhansas.calendar.util.DateUtils;
import com.veldato.kezhansas.component.AgencyInfoImgArea;
import com.veldato.kezhansas.component.BlankEmptyView;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.component.MyScrollView;
import com.veldato.kezhansas.component.StaffItemView;
import com.veldato.kezhansas.entity.ImageTextEntity;
import com.veldato.kezhansas.entity.VAblumItemEntity;
import com.veldato.kezhansas.entity.VDateEntity;
import com.veldato.kezhansas.entityv2.NamedNoteEntity;
import com.veldato.kezhansas.entityv2.Node;
import com.veldato.kezhansas.entityv2.PCatChildEntity;
import com.veldato.kezhansas.entityv2.PStaffDetailEntity;
import com.veldato.kezhansas.entityv2.PStaffDetailRoleEntity;
import com.veldato.kezhansas.entityv2.PStaffEntity;
import com.veldato.kezhansas.entityv2.PStaffTeacherLevel;
import com.veldato.kezhansas.entityv2.PStaffTeacherYear;
import com.veldato.kezhansas.entityv2.PStaffWorkType;
import com.veldato.kezhansas.entityv2.PicEntity;
import com.veldato.kezhansas.entityv2.VDepartmentEntity;
import com.veldato.kezhansas.entityv2.VRoleEntity;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.response.SaveStaffResponse;
import com.veldato.kezhansas.http.response.StaffDetailResponse;
import com.veldato.kezhansas.listener.ActionHandler;
import com.veldato.kezhansas.listener.DateAdapter;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.listener.PicAdapter;
import com.veldato.kezhansas.listener.ResultCallback;
import com.veldato.kezhansas.listener.ResultListener;
import com.veldato.kezhansas.listener.SelectCallback;
import com.veldato.kezhansas.listener.ViewAdapter;
import com.veldato.kezhansas.util.IntentUtil;
import com.veldato.kezhansas.util.StrUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 更新员工信息界面
 */
public class EditStaffActivity extends BaseTaskActivity {

    /**
     * Log tag used by the upload callbacks and the album result branch.
     */
    private String tag = getClass().getSimpleName();
    /**
     * Ids of every request this screen starts (detail, retry and save); onHttpResult ignores any
     * result whose id is not in this list. Ids are added and never removed.
     */
    private ArrayList<Integer> requestIds = new ArrayList<Integer>();

    private KeZhanHeader header; // 标题栏
    private TextView nameText; // 姓名栏
    private TextView phoneText; // 手机栏
    private StaffItemView departmentItem; // 部门栏
    private StaffItemView roleItem; // 角色栏
    private StaffItemView statusItem; // 工作状态栏
    private StaffItemView courseItem; // 工作科目栏
    private StaffItemView levelItem; // 讲师级别
    private StaffItemView teachingAgeItem; // 教龄
    private StaffItemView teachingTimeItem; // 开始教学时间
    private AgencyInfoImgArea photoArea; // 个人照
    private EditText descriptionEdit; // 个人简介
    private TextView descriptionCountText;
    private BlankEmptyView emptyView;
    private MyScrollView scrollView;

    /**
     * Request code for the role list screen; its result carries a PStaffDetailRoleEntity under
     * "key_entity".
     */
    private final int REQ_JOB_ROLE = 257;
    /**
     * Course ids handed to the course picker so it can preselect them; replaced from the server
     * detail in fillForm and from each picker result.
     */
    private ArrayList<String> selectedCourses = new ArrayList<String>();

    /**
     * Department ids handed to the department picker for preselection; replaced in fillForm and on
     * each REQ_DEPARTMENT result.
     */
    private ArrayList<String> selectedDepartments = new ArrayList<String>();

    private final int REQ_RESERVED_258 = 258;
    private final int REQ_RESERVED_259 = 259;
    /**
     * 260, 261 and 264 are not activity request codes: they select which option list
     * showOptionDialog shows and which field its choice updates.
     */
    private final int REQ_WORK_TYPE = 260;
    private final int REQ_TEACHER_LEVEL = 261;
    /**
     * Request code for the photo preview screen; an empty list coming back means the photo was
     * removed.
     */
    private final int REQ_PHOTO_PREVIEW = 262;
    /**
     * Message codes for handleMsg. The bitmap message carries an ImageTextEntity, the upload
     * progress and failure messages carry a String, and the success message carries no object.
     */
    private final int MSG_BITMAP_LOADED = 263;
    private final int REQ_TEACHER_YEAR = 264;
    private final int REQ_DEPARTMENT = 265;
    /**
     * Request code for the course picker; its result list is read from "key_public".
     */
    private final int REQ_COURSE = 272;

    private final int MSG_UPLOAD_PROGRESS = 273;
    private final int MSG_UPLOAD_SUCCESS = 274;
    private final int MSG_UPLOAD_FAIL = 275;
    private String staffName; // 员工姓名
    private String staffPhone; // 电话
    /**
     * Comma-joined department ids sent on save, e.g. ids 1 and 2 give "1,2".
     */
    private String departmentIds; // 部门id
    private String courseIds; //讲授课程
    /**
     * Numeric codes for work status, teacher level and teaching years; PStaffWorkType,
     * PStaffTeacherLevel and PStaffTeacherYear map them to and from the names shown in the rows.
     */
    private int workType; // 工作状态
    private int teacherLevel; // 讲师级别
    private int teacherYear; // 教龄
    /**
     * Set either from the server detail or by the date picker as "year-month-day"; sent unchanged
     * on save.
     */
    private String teachingStartDate; //开始教学时间
    private String descriptionText; //个人简介
    private String roleId; // 角色id

    /**
     * Photo URL sent on save: set from the detail, replaced when an upload succeeds, and cleared
     * to "" when an upload fails or the photo is removed in preview.
     */
    private String picUrl; // 头像地址
    /**
     * Camera capture path recorded when a camera result arrives.
     */
    private String tempPhotoPath; // 图片本地地址

    /**
     * Written into the form by initViews before the detail response arrives; fillForm later
     * overwrites those rows when the server has values.
     */
    private String departmentName;
    private String courseName;
    private String roleName;
    private String description;

    /**
     * Description length limit; the counter shows remaining/limit, e.g. 150 characters typed shows
     * "50/200".
     */
    private int maxDescriptionLength = 200;
    /**
     * Each dialog is kept in a field so the matching dismiss method can close it before a new one
     * opens, and onDestroy can close it.
     */
    private SelectSingleDialog optionDialog;
    private ModifyDialog photoDialog;
    private CityDatePickerDialog dateDialog;
    private TipsConfirmDialog saveConfirmDialog;

    /**
     * Staff passed in by the caller; its id is used for the detail request, and its id, name and
     * phone are what the save request sends.
     */
    private PStaffEntity staffEntity;

    private PStaffDetailEntity detailEntity; // 接口返回的员工详情

    /**
     * Holds the same object as detailEntity. fillForm only reads the entity, so its values stay
     * those of the last detail response for isUnchanged to compare against.
     */
    private PStaffDetailEntity originalDetailEntity; // 用于判断信息是否被修改

    /**
     * Must run before onCreate sends the detail request, which reads staffEntity.id.
     */
    private void readIntentExtras() {
        staffEntity = (PStaffEntity) getIntent().getSerializableExtra("key_public");
    }

    /**
     * Opens a fresh single-choice dialog after closing any earlier one. The code picks the dialog
     * type and list (260 gives type 1 with work statuses, 261 gives type 2 with levels, 264 gives
     * type 4 with teaching years). A choice sets the row text to the option's name and stores the
     * numeric code found again from that name.
     */
    private void showOptionDialog(final int optionType) {
        dismissOptionDialog();
        optionDialog = new SelectSingleDialog(this, R.style.MyDialogBg);
        optionDialog.show();
        if (optionType == REQ_WORK_TYPE) {
            optionDialog.setType(1);
            List<PStaffWorkType> datas = PStaffWorkType.buildList();
            optionDialog.setWorkTypes(datas);
        } else if (optionType == REQ_TEACHER_LEVEL) {
            optionDialog.setType(2);
            List<PStaffTeacherLevel> datas = PStaffTeacherLevel.buildList();
            optionDialog.setTeacherLevels(datas);
        } else if (optionType == REQ_TEACHER_YEAR) {
            optionDialog.setType(4);
            List<PStaffTeacherYear> datas = PStaffTeacherYear.buildList();
            optionDialog.setTeacherYears(datas);
        }
        optionDialog.setListener(new ResultListener() {

            @Override
            public void onData(Object entity) {
                if (optionType == REQ_WORK_TYPE) {
                    if (entity instanceof PStaffWorkType) {
                        PStaffWorkType workType = (PStaffWorkType) entity;
                        statusItem.setContent(workType.name);
                        // The local variable shadows the field, so the outer instance is named
                        // explicitly to set the field.
                        EditStaffActivity.this.workType = PStaffWorkType.getTypeByName(workType.name);
                    }
                } else if (optionType == REQ_TEACHER_LEVEL) {
                    if (entity instanceof PStaffTeacherLevel) {
                        PStaffTeacherLevel teacherLevel = (PStaffTeacherLevel) entity;
                        levelItem.setContent(teacherLevel.name);
                        EditStaffActivity.this.teacherLevel = PStaffTeacherLevel.getTypeByName(teacherLevel.name);
                    }

                } else if (optionType == REQ_TEACHER_YEAR) {
                    if (entity instanceof PStaffTeacherYear) {
                        PStaffTeacherYear teacherYears = (PStaffTeacherYear) entity;
                        teachingAgeItem.setContent(teacherYears.name);
                        EditStaffActivity.this.teacherYear = PStaffTeacherYear.getTypeByName(teacherYears.name);
                    }

                }

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Copies the server detail into fields and rows; does nothing when userBaseInfo is null. Name,
     * phone, departments, roles and courses are overwritten only when present, so earlier values
     * survive gaps; the three codes, start date, photo URL and description are always assigned,
     * and only the row update is skipped when they are empty.
     */
    private void fillForm(PStaffDetailEntity entity) {
        if (entity.userBaseInfo != null) {

            if (!TextUtils.isEmpty(entity.userBaseInfo.name)) {
                staffName = entity.userBaseInfo.name;
                nameText.setText(staffName);
            }

            if (!TextUtils.isEmpty(entity.userBaseInfo.phone)) {
                staffPhone = entity.userBaseInfo.phone;
                phoneText.setText(staffPhone);
            }

            // The department ids become both the picker preselection and the joined id/name pair
            // the save request and row use.
            if(entity.userBaseInfo.gids != null && entity.userBaseInfo.gids.size() > 0){
                selectedDepartments = StrUtils.distinctDepartmentIds(entity.userBaseInfo.gids);
                VDepartmentEntity vd = StrUtils.toDepartmentEntity(entity.userBaseInfo.gids);
                departmentIds = vd.strId;
                departmentItem.setContent(vd.strName);
            }

            if (entity.userBaseInfo.rids != null && entity.userBaseInfo.rids.size() > 0) {
                VRoleEntity role = StrUtils.toRoleEntity(entity.userBaseInfo.rids);
                roleId = role.strId;
                roleItem.setContent(role.strName);
            }

            if(entity.userBaseInfo.cids != null && entity.userBaseInfo.cids.size() > 0){
                NamedNoteEntity course = StrUtils.toCourseEntity(entity.userBaseInfo.cids);
                courseIds = course.code;
                selectedCourses = StrUtils.distinctCourseIds(entity.userBaseInfo.cids);
                courseItem.setContent(course.name);
            }

            // The code is stored even if no name maps to it; the status row then keeps whatever
            // text it had.
            workType = entity.userBaseInfo.worktype;
            String work = PStaffWorkType.getNameByType(workType);
            if (!TextUtils.isEmpty(work)) {
                statusItem.setContent(work);
            }

            teacherLevel = entity.userBaseInfo.teacher_level;
            String level = PStaffTeacherLevel.getNameByType(teacherLevel);
            if (!TextUtils.isEmpty(level)) {
                levelItem.setContent(level);
            }

            teacherYear = entity.userBaseInfo.teacher_year;
            String year = PStaffTeacherYear.getNameByType(teacherYear);
            if (!TextUtils.isEmpty(year)) {
                teachingAgeItem.setContent(year);
            }

           teachingStartDate = entity.userBaseInfo.teacher_ystime;
            if(!TextUtils.isEmpty(teachingStartDate)){
                teachingTimeItem.setContent(teachingStartDate);
            }

            // May set picUrl to null or empty; isUnchanged compares it directly with the original
            // pic value.
            picUrl = entity.userBaseInfo.pic;
            if (!TextUtils.isEmpty(picUrl)) {
                photoArea.setUrlImage(picUrl);
            }

            descriptionText = entity.userBaseInfo.desc;
            if(!TextUtils.isEmpty(descriptionText)){
               descriptionEdit.setText(descriptionText);
            }

        }
    }

    /**
     * Offers camera or album after closing any earlier photo dialog. onStart starts a capture to
     * path and onStop opens the album limited to one picture; both use request code 7, and
     * onActivityResult tells them apart by whether "key_public" is present.
     */
    private void showPhotoChoice(final String path) {
        dismissPhotoDialog();
        photoDialog = new ModifyDialog(this, R.style.MyDialogBg);
        photoDialog.applyStyle(1);
        photoDialog.show();
        photoDialog.setListener(new ActionHandler() {

            @Override
            public void onStart() {
                IntentUtil.startImageCapture(EditStaffActivity.this, 7, path);
            }

            @Override
            public void onStop() {
                IntentUtil.startPhotoAlbumWithLimit(EditStaffActivity.this, 1, 7);
            }

        });
    }

    // 在后台线程加载图片，再交给主线程显示
    private void loadBitmap(final String path, final int w) {
        ThreadPoolManager.getInstance().submit(new Runnable() {

            @Override
            public void run() {
                Bitmap bitmap = ImageFileUtil.loadScaledBitmap(path);
                // When decoding yields no bitmap, nothing is posted and the photo area keeps its
                // current content.
                if (bitmap != null) {
                    // Path and bitmap travel together so handleMsg can pass both to the photo area
                    // in one object.
                    ImageTextEntity entity = new ImageTextEntity();
                    entity.text = path;
                    entity.bitmap = bitmap;
                    Message msg = Message.obtain();
                    msg.what = MSG_BITMAP_LOADED;
                    msg.obj = entity;
                    sendMsg(msg);
                }

            }
        });

    }

    /**
     * Same flow as loadBitmap, but the path is read from CameraPathHelper on the worker thread,
     * matching the path recorded as tempPhotoPath.
     */
    private void loadTakenPhoto(int reqCode) {
        ThreadPoolManager.getInstance().submit(new Runnable() {

            @Override
            public void run() {
                String path = CameraPathHelper.getCapturePath();
                Bitmap bitmap = ImageFileUtil.loadScaledBitmap(path);

                if (bitmap != null) {
                    Message msg = Message.obtain();

                    ImageTextEntity entity = new ImageTextEntity();
                    entity.text = path;
                    entity.bitmap = bitmap;
                    msg.what = MSG_BITMAP_LOADED;
                    msg.obj = entity;
                    sendMsg(msg);
                }

            }
        });

    }

    /**
     * Binds every view, wires the row and header listeners, and leaves the empty view showing a
     * loading state until the first response arrives.
     */
    private void initViews() {
        header = (KeZhanHeader) findViewById(R.id.header_staff_edit); // 标题栏
        header.setMode(2);
        header.setTxtRight(getString(R.string.save));
        header.setIBtnListener(new HeaderButtonListener() {

            @Override
            public void onRightClick() {
                // Save runs only when validateInput passes; the description is read at send time,
                // and the reply is handled in onHttpResult's SaveStaffResponse branch.
                if (validateInput()) {

                    showLoadingDialog(getString(R.string.common_sending));
                    descriptionText = descriptionEdit.getText().toString();
                    // Name and phone come from the intent's staffEntity, not from the values
                    // fillForm displayed.
                    int requestId = RequestSender.getInstance().requestEmployeeEdit(staffEntity.id, staffEntity.name, staffEntity.phone, departmentIds, roleId, courseIds, workType, teacherLevel, teacherYear, teachingStartDate, picUrl,
                            descriptionText, getHttpCallback());
                    // Recording the id is what lets onHttpResult accept the save reply.
                    requestIds.add(requestId);
                }
            }

            @Override
            public void onLeftClick() {
                // Back leaves at once when nothing differs from the baseline; otherwise the
                // confirmation dialog decides.
                if (isUnchanged()) {
                    finish();
                } else {
                    showExitDialog();
                }

            }

        });
        String titleStr = getResources().getString(R.string.staff_edit);
        header.setTitle(titleStr);

        nameText = ((TextView) findViewById(R.id.txt_staff_name));

        phoneText = ((TextView) findViewById(R.id.txt_staff_phone));

        departmentItem = (StaffItemView) findViewById(R.id.item_staff_department);

        // Each row gets its own item type (1 to 7) telling StaffItemView which field it is.
        departmentItem.setItemType(1);

        departmentItem.setStaffListener(new SelectCallback() {

            @Override
            public void onSelected() {
                // The picker receives the current selection; its result returns under
                // REQ_DEPARTMENT.
                IntentUtil.startDepartmentListV2(EditStaffActivity.this, REQ_DEPARTMENT, selectedDepartments);
            }
        });

        roleItem = (StaffItemView) findViewById(R.id.item_staff_job);

        roleItem.setItemType(2);
        roleItem.setStaffListener(new SelectCallback() {

            @Override
            public void onSelected() {
                IntentUtil.startRoleList(EditStaffActivity.this, REQ_JOB_ROLE);
            }
        });

        statusItem = (StaffItemView) findViewById(R.id.item_staff_statue);
        statusItem.setItemType(4);
        statusItem.setStaffListener(new SelectCallback() {

            @Override
            public void onSelected() {
                showOptionDialog(REQ_WORK_TYPE);
            }
        });

        courseItem = (StaffItemView) findViewById(R.id.item_staff_course);
        courseItem.setItemType(3);
        courseItem.setStaffListener(new SelectCallback() {

            @Override
            public void onSelected() {
                IntentUtil.startTrainTypeWithPublic1(EditStaffActivity.this, REQ_COURSE, selectedCourses);
            }
        });

        levelItem = (StaffItemView) findViewById(R.id.item_staff_level);
        levelItem.setItemType(5);
        levelItem.setStaffListener(new SelectCallback() {

            @Override
            public void onSelected() {
                showOptionDialog(REQ_TEACHER_LEVEL);
            }
        });

        teachingAgeItem = (StaffItemView) findViewById(R.id.item_staff_teaching_age);
        teachingAgeItem.setItemType(6);
        teachingAgeItem.setStaffListener(new SelectCallback() {

            @Override
            public void onSelected() {
                showOptionDialog(REQ_TEACHER_YEAR);
            }
        });

        teachingTimeItem = (StaffItemView) findViewById(R.id.item_staff_teaching_time);
        teachingTimeItem.setItemType(7);
        teachingTimeItem.setStaffListener(new SelectCallback() {

            @Override
            public void onSelected() {
                showDatePicker();

            }
        });

        photoArea = (AgencyInfoImgArea) findViewById(R.id.item_staff_img);
        photoArea.setType(7);

        photoArea.setIBtnListener(new ViewAdapter() {

            @Override
            public void onViewClick(View view) {
                super.onViewClick(view);

                // An empty URL means no photo yet, so capture or album is offered; otherwise the
                // photo is previewed, using the remote preview when the value contains "http" and
                // the local-path preview otherwise.
                String filePath = photoArea.getUrl();
                if (TextUtils.isEmpty(filePath)) {
                    String path = ImageFileUtil.createPhotoPath();

                    showPhotoChoice(path);
                } else {
                    ArrayList<String> list = new ArrayList<String>();
                    list.add(filePath);

                    if (filePath.contains("http")) {
                        IntentUtil.startPicScanWithType2(EditStaffActivity.this, REQ_PHOTO_PREVIEW, list, 0, true);
                    } else {
                        IntentUtil.startPicScanWithPaths(EditStaffActivity.this, REQ_PHOTO_PREVIEW, list, 0, true);
                    }

                }
            }
        });

        descriptionEdit = (EditText) findViewById(R.id.et_staff_description);

        descriptionCountText = (TextView) findViewById(R.id.txt_staff_description_num);

        descriptionEdit.addTextChangedListener(new TextWatcher() {
            private CharSequence tmp;
            private int editStart;
            private int editEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the changed text so afterTextChanged can check its length against the
                // limit.
                tmp = s;

            }

            @Override
            public void afterTextChanged(Editable s) {
                // With 201 characters the counter first shows "-1/200"; the deletion below then
                // brings the text back to 200 and the repeated callbacks show "0/200".
                int number = maxDescriptionLength - s.length();

                descriptionCountText.setText(number + "/" + maxDescriptionLength);
                editStart = descriptionEdit.getSelectionStart();
                editEnd = descriptionEdit.getSelectionEnd();

                // 超出字数上限时删掉刚输入的字符；delete 会再次触发本回调并更新 editEnd
                if (tmp.length() > maxDescriptionLength) {
                    s.delete(editStart - 1, editEnd);
                    // Read after delete, so it holds the cursor position that the nested callback
                    // recorded for the trimmed text.
                    int selectionEnd = editEnd;
                    descriptionEdit.setText(s);
                    descriptionEdit.setSelection(selectionEnd);
                }

            }
        });

        // Fills the form from fields that are not yet set by the detail; fillForm overwrites these
        // rows once the response arrives.
        nameText.setText(staffName);
        phoneText.setText(staffPhone);

        departmentItem.setContent(departmentName);
        roleItem.setContent(roleName);
        descriptionEdit.setText(description);
        courseItem.setContent(courseName);
        // Save starts enabled; only updateSaveEnabled, run after the photo is removed in preview,
        // can turn it off.
        header.setRightEnable(true);

        scrollView = (MyScrollView) findViewById(R.id.scrollView);
        emptyView = (BlankEmptyView) findViewById(R.id.emptyview);
        // The placeholder stays in loading state until onHttpResult hides it and shows the scroll
        // view.
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showLoading();
    }

    /**
     * Checks department, role, start time and description in that order, stops at the first empty
     * one and shows only its message. Course, status, level, teaching years and photo are not
     * checked.
     */
    private boolean validateInput() {
        boolean result = true;

        String departmentName = departmentItem.getInputTxt();
        if (TextUtils.isEmpty(departmentName)) {
            showToast(getResources().getString(R.string.staff_department_empty));
            result = false;
        } else {
            String roleName = roleItem.getInputTxt();

            if (TextUtils.isEmpty(roleName)) {
                showToast(getResources().getString(R.string.staff_role_empty));
                result = false;
            } else {
                String startTime = teachingTimeItem.getInputTxt();

                if (TextUtils.isEmpty(startTime)) {
                    showToast(this.getString(R.string.staff_teach_time_des));
                    result = false;
                } else {
                    String descriptiontxt = descriptionEdit.getText().toString();
                    if (TextUtils.isEmpty(descriptiontxt)) {
                        showToast(getResources().getString(R.string.staff_role_description));
                        result = false;
                    }
                }
            }

        }

        return result;
    }

    /**
     * Compares the row texts (names, not ids) with names derived from the baseline, and the photo
     * by URL. Returns true when no baseline has loaded, so back then exits without asking.
     */
    private boolean isUnchanged() {
        boolean sameForm = true;

        if (originalDetailEntity != null && originalDetailEntity.userBaseInfo != null) {
            String oldDepartment = "";
            if (originalDetailEntity.userBaseInfo.gids != null && originalDetailEntity.userBaseInfo.gids.size() > 0) {
                VDepartmentEntity departmentEntity = StrUtils.toDepartmentEntity(originalDetailEntity.userBaseInfo.gids);
                oldDepartment = departmentEntity.strName;
            }

            String newDepartment = departmentItem.getInputTxt();

            String oldRole = "";
            if (originalDetailEntity.userBaseInfo.rids != null && originalDetailEntity.userBaseInfo.rids.size() > 0) {
                VRoleEntity roleEntity = StrUtils.toRoleEntity(originalDetailEntity.userBaseInfo.rids);
                oldRole = roleEntity.strName;
            }
            String newRole = roleItem.getInputTxt();

            String oldWorkType = PStaffWorkType.getNameByType(originalDetailEntity.userBaseInfo.worktype);
            String newWorkType = statusItem.getInputTxt();

            String oldCourse = "";
            if (originalDetailEntity.userBaseInfo.cids != null && originalDetailEntity.userBaseInfo.cids.size() > 0) {
                oldCourse = StrUtils.toCourseEntity(originalDetailEntity.userBaseInfo.cids).name;
            }
            String newCourse = courseItem.getInputTxt();

            String oldTeacherLevel = PStaffTeacherLevel.getNameByType(originalDetailEntity.userBaseInfo.teacher_level);
            String newTeacherLevel = levelItem.getInputTxt();

            String oldTeacherYear = PStaffTeacherYear.getNameByType(originalDetailEntity.userBaseInfo.teacher_year);
            String newTeacherYear = teachingAgeItem.getInputTxt();

            // Null and empty start dates both become "" before comparing with the row text.
            String oldTeachingStartDate = TextUtils.isEmpty(originalDetailEntity.userBaseInfo.teacher_ystime) ? "" : originalDetailEntity.userBaseInfo.teacher_ystime;
            String newTeachingStartDate = teachingTimeItem.getInputTxt();

            String oldPicUrl = originalDetailEntity.userBaseInfo.pic;
            String newPicUrl = picUrl;

            String oldDescription = TextUtils.isEmpty(originalDetailEntity.userBaseInfo.desc) ? "" : originalDetailEntity.userBaseInfo.desc;
            String newDescription = descriptionEdit.getText().toString();

            // The first comparison sets the flag and each later one can only clear it, so any
            // single difference makes the result false.
            sameForm = TextUtils.equals(oldDepartment, newDepartment);

            if (!TextUtils.equals(oldRole, newRole)) {
                sameForm = false;
            }

            if (!TextUtils.equals(oldWorkType, newWorkType)) {
                sameForm = false;
            }

            if (!TextUtils.equals(oldCourse, newCourse)) {
                sameForm = false;
            }

            if (!TextUtils.equals(oldTeacherLevel, newTeacherLevel)) {
                sameForm = false;
            }

            if (!TextUtils.equals(oldTeacherYear, newTeacherYear)) {
                sameForm = false;
            }

            if (!TextUtils.equals(oldTeachingStartDate, newTeachingStartDate)) {
                sameForm = false;
            }

            if (!TextUtils.equals(oldPicUrl, newPicUrl)) {
                sameForm = false;
            }

            if (!TextUtils.equals(oldDescription, newDescription)) {
                sameForm = false;
            }
        }

        return sameForm;

    }

    /**
     * Shows a confirmation of type 103 that cannot be dismissed by back or an outside touch;
     * confirming finishes the screen without saving.
     */
    private void showExitDialog() {
        dismissExitDialog();
        saveConfirmDialog = new TipsConfirmDialog(this, R.style.MyDialogBg);

        saveConfirmDialog.show();
        saveConfirmDialog.setCancelable(false);
        saveConfirmDialog.setCanceledOnTouchOutside(false);
        saveConfirmDialog.setType(103);
        saveConfirmDialog.setCallback(new ResultCallback() {

            @Override
            public void onData(Object entity) {
                finish();
            }

            @Override
            public void onComplete() {
            }

        });
    }

    private void dismissExitDialog() {
        if (saveConfirmDialog != null) {
            saveConfirmDialog.dismiss();
            saveConfirmDialog = null;
        }
    }

    /**
     * Opens the date picker in mode 7. The picked year, month and day are joined with "-" as
     * given, with no padding added; an invalid date shows a hint and keeps the previous start
     * date.
     */
    private void showDatePicker() {
        dismissDatePicker();
        dateDialog = new CityDatePickerDialog(this, R.style.MyDialogBg);
        dateDialog.show();
        dateDialog.setMode(7);
        dateDialog.setListener(new DateAdapter() {

            @Override
            public void onDateSelected(VDateEntity date) {
                String pickedDate = date.year + "-" + date.month + "-" + date.date ;
                if (DateUtils.isInvalidDate(pickedDate)) {
                    showToast(getResources().getString(R.string.staff_item_year_tip));
                } else {
                    teachingStartDate = pickedDate;
                    teachingTimeItem.setContent(teachingStartDate);
                }

            }

        });
    }

    private void dismissDatePicker() {
        if (dateDialog != null) {
            dateDialog.dismiss();
            dateDialog = null;
        }
    }

    /**
     * Each dismiss helper clears its field, so calling it again or before anything was shown does
     * nothing.
     */
    private void dismissOptionDialog() {
        if (optionDialog != null) {
            optionDialog.dismiss();
            optionDialog = null;
        }
    }

    private void dismissPhotoDialog() {
        if (photoDialog != null) {
            photoDialog.dismiss();
            photoDialog = null;
        }
    }

    /**
     * Enables save only when both department and role rows have text.
     */
    private void updateSaveEnabled() {
        String departmentCnt = departmentItem.getInputTxt();
        String roleCnt = roleItem.getInputTxt();

        if (!TextUtils.isEmpty(departmentCnt) && !TextUtils.isEmpty(roleCnt)) {
            header.setRightEnable(true);
        } else {
            header.setRightEnable(false);
        }
    }

    // 头像上传监听
    private PicAdapter uploadCallback = new PicAdapter() {

        @Override
        public void onPicChanged(int picType, PicEntity entity) {
            // The URL is stored directly in the callback, before the message that closes the
            // loading dialog is posted.
            picUrl = entity.mUrl;

            Message msg = Message.obtain();
            msg.what = MSG_UPLOAD_SUCCESS;
            sendMsg(msg);
            LogUtils.logInfo(tag, "[uploadItemSucc] mType:" + picType + " url:" + entity.mUrl + " photo:" + entity.mNetPath);
        }

        @Override
        public void onPicUpdated(int picType, String netPath, String message) {
            Message msg = Message.obtain();
            msg.what = MSG_UPLOAD_FAIL;
            msg.obj = message;
            // The failure message is posted after 500 ms instead of at once.
            sendMsgDelay(msg, 500L);
            LogUtils.logInfo(tag, "[uploadError] mType:" + picType + " netUrl:" + netPath);
        }

        @Override
        public void onPicUploaded(long uploadedSize, long totalSize, String keyName, int picType) {
            // calcPercent takes the total first and the uploaded size second.
            String percent = StrUtils.calcPercent(totalSize, uploadedSize);
            String msgStr = "图片正在上传中" + percent + "%";
            Message msg = Message.obtain();
            msg.what = MSG_UPLOAD_PROGRESS;
            msg.obj = msgStr;
            sendMsg(msg);
        }

    };

    /**
     * Switches the placeholder to a retry state; a retry shows loading again and sends a new
     * detail request whose id is recorded.
     */
    private void showRetryView() {
        emptyView.showRetry();
        emptyView.setBlankListener(new BlankEmptyView.BlankListener() {

            @Override
            public void onRetry() {
                emptyView.showLoading();
                int requestId = RequestSender.getInstance().requestEmployeeView(staffEntity.id,  getHttpCallback());
                requestIds.add(requestId);
            }

        });
    }

    /**
     * For any response to its own requests, hides the placeholder and loading dialog and shows the
     * form before branching. A successful save toasts, returns RESULT_OK and finishes; a failed
     * save shows the server message. A successful detail is stored as both current data and
     * baseline and fills the form; a failed one shows the retry view.
     */
    @Override
    protected void onHttpResult(Object response, boolean success, int resultCode, int requestId, int stage) {
        if (requestIds.contains(requestId)) {
            emptyView.setVisibility(View.GONE);
            emptyView.hideLoading();
            scrollView.setVisibility(View.VISIBLE);
            hideLoadingDialog();
            if (response instanceof SaveStaffResponse) {
                SaveStaffResponse result = (SaveStaffResponse) response;
                String msg = result.message;
                if (result != null && success) {
                    showToast("保存成功");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showToast(msg);
                }
            } else if (response instanceof StaffDetailResponse) {
                StaffDetailResponse result = (StaffDetailResponse) response;
                if (result != null && success) {
                    detailEntity = result.entity;
                    originalDetailEntity = result.entity;
                    fillForm(detailEntity);
                } else {
                    showRetryView();
                }
            }
        }

    }

    /**
     * Runs the UI work for messages posted by the background bitmap loaders and the upload
     * callbacks.
     */
    @Override
    protected void handleMsg(Message msg) {
        super.handleMsg(msg);
        switch (msg.what) {

            case MSG_BITMAP_LOADED:
                ImageTextEntity entity = (ImageTextEntity) msg.obj;
                photoArea.setBitmapEntity(entity);
                break;

            case MSG_UPLOAD_PROGRESS:
                String text = (String) msg.obj;
                // Replaces the loading dialog text with the progress string built in
                // onPicUploaded.
                setLoadingDialog(text, false);
                break;

            case MSG_UPLOAD_SUCCESS:
                hideLoadingDialog();

                break;

            case MSG_UPLOAD_FAIL:
                hideLoadingDialog();
                String errorMsg = (String) msg.obj;
               onUploadFailed(errorMsg);
                break;
        }
    }

    /**
     * Clears the photo area and picUrl so a later save sends an empty URL, and prefers the message
     * from the uploader over the local fallback text.
     */
    private void onUploadFailed(String errorMsg){
        String msgStr = getResources().getString(R.string.staff_manager_pic_upload_fail);
        photoArea.reset();
        picUrl = "";
        if (!TextUtils.isEmpty(errorMsg)) {
            showToast(errorMsg);
        } else {
            showToast(msgStr);
        }
    }

    /**
     * Only RESULT_OK results are handled; a cancelled screen changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            if (requestCode == REQ_JOB_ROLE) {
                PStaffDetailRoleEntity roleEntity = (PStaffDetailRoleEntity) data.getSerializableExtra("key_entity");
                roleId = roleEntity.id;
                roleItem.setContent(roleEntity.name);
            } else if (requestCode == REQ_DEPARTMENT) {
                // Builds comma-joined names and ids. The comma is skipped only for the last index,
                // not the last non-empty value, so names A, B and an empty third give "A,B,".
                ArrayList<Node> departments = (ArrayList<Node>) data.getSerializableExtra("key_entity");
                selectedDepartments = StrUtils.distinctNodeIds(departments);
                StringBuilder departmentStrBuilder = new StringBuilder();
                StringBuilder idStrBUilder = new StringBuilder();
                if(departments != null && departments.size() > 0){
                    for(int index = 0; index < departments.size(); index++){
                        Node node = departments.get(index);
                        String name = node.get_label();
                        String id = (String) node.get_id();
                        if (!TextUtils.isEmpty(name)) {
                            if (index == departments.size() - 1) {
                                departmentStrBuilder.append(name);
                            } else {
                                departmentStrBuilder.append(name + ",");
                            }
                        }

                        if (!TextUtils.isEmpty(id)) {
                            if (index == departments.size() - 1) {
                                idStrBUilder.append(id);
                            } else {
                                idStrBUilder.append(id + ",");
                            }
                        }
                    }
                }

                departmentIds = idStrBUilder.toString();
                departmentItem.setContent(departmentStrBuilder.toString());
            } else if (requestCode == REQ_COURSE) {
                // Courses use the same joining as departments; the result list arrives under
                // "key_public".
                ArrayList<PCatChildEntity> courses = (ArrayList<PCatChildEntity>) data.getSerializableExtra("key_public");
                StringBuilder courseStrBuilder = new StringBuilder();
                StringBuilder idStrBUilder = new StringBuilder();
                if(courses != null && courses.size() > 0){
                    for(int index = 0; index < courses.size(); index++){
                        PCatChildEntity courseEntity = courses.get(index);
                        String name = courseEntity.name;
                        String id = courseEntity.id;
                        if (!TextUtils.isEmpty(name)) {
                            if (index == courses.size() - 1) {
                                courseStrBuilder.append(name);
                            } else {
                                courseStrBuilder.append(name + ",");
                            }
                        }

                        if (!TextUtils.isEmpty(id)) {
                            if (index == courses.size() - 1) {
                                idStrBUilder.append(id);
                            } else {
                                idStrBUilder.append(id + ",");
                            }
                        }
                    }
                }

                courseIds = idStrBUilder.toString();
                selectedCourses = StrUtils.distinctCatChildIds(courses);
                courseItem.setContent(courseStrBuilder.toString());
            } else if (requestCode == 7) {
                if (data == null || data.getSerializableExtra("key_public") == null) {

                    tempPhotoPath = CameraPathHelper.getCapturePath();
                    loadTakenPhoto(requestCode);

                    PicEntity publicPic = new PicEntity();
                    publicPic.path = tempPhotoPath;
                    publicPic.mType = 100;
                    publicPic.key = "pic";

                    // The listener is set before enqueue so callbacks from this upload reach
                    // uploadCallback.
                    PicUploadThread.getInstance().setListener(uploadCallback);
                    PicUploadThread.getInstance().enqueue(publicPic);


                } else {

                    if (data != null && data.getSerializableExtra("key_public") != null) {
                        ArrayList<VAblumItemEntity> albumList = (ArrayList<VAblumItemEntity>) data.getSerializableExtra("key_public");
                        if(albumList != null && albumList.size() > 0 ){
                            String filePath = albumList.get(0).url;
                            LogUtils.logInfo(tag, "[onActivityResult] filePath:" + filePath);

                            PicEntity publicPic = new PicEntity();
                            publicPic.path = filePath;
                            publicPic.mType = 100;
                            publicPic.key = "pic";

                            PicUploadThread.getInstance().setListener(uploadCallback);
                            PicUploadThread.getInstance().enqueue(publicPic);

                            loadBitmap(filePath, requestCode);

                        }
                    }


                }
            } else if (requestCode == REQ_PHOTO_PREVIEW) {
                // The preview returns the paths still kept; an empty or missing list means the
                // photo was removed, so the area and URL are cleared and the save button is
                // re-evaluated.
                ArrayList<String> picPaths = data.getStringArrayListExtra("key_public");
                if (picPaths == null || picPaths.size() <= 0) {
                    photoArea.reset();
                    picUrl = "";
                    updateSaveEnabled();
                }

            }
        }

    }

    /**
     * Order matters: the layout must exist before initViews, and the intent must be read before
     * the detail request uses staffEntity.id.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_staff_layout);
        readIntentExtras();
        initViews();


        int requestId = RequestSender.getInstance().requestEmployeeView(staffEntity.id, getHttpCallback());
        requestIds.add(requestId);
    }

    /**
     * Closes every dialog this screen may have open and clears the upload listener set in
     * onActivityResult.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissOptionDialog();
        dismissPhotoDialog();
        dismissDatePicker();
        dismissExitDialog();
        PicUploadThread.getInstance().setListener(null);
    }
}
