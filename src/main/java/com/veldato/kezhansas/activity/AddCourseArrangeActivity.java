/*
 * Lets the user add a new course arrangement or edit an existing one, depending on the mode read
 * from the starting intent (0 adds, 1 edits). Course and teacher are picked on other screens and
 * come back through onActivityResult. Date, start time and end time come from
 * CityDatePickerDialog, and student count and room are typed in. The header's right button runs
 * checkInput, which copies each valid field into arrangeEntity, and then sends an add or edit
 * request whose id is remembered. The matching reply shows a message and, on success, finishes
 * with RESULT_OK.
 */
package com.veldato.kezhansas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.activity.dialog.CityDatePickerDialog;
import com.veldato.kezhansas.component.AddCourseInfoItemView;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.entity.PArrangeCourseEntity;
import com.veldato.kezhansas.entityv2.PCourseEntity;
import com.veldato.kezhansas.entity.PTeacherEntity;
import com.veldato.kezhansas.entity.VArrangeCourseEntity;
import com.veldato.kezhansas.entity.VDateEntity;
import com.veldato.kezhansas.http.RequestManager;
import com.veldato.kezhansas.http.category.CourseArrangeOpParser;
import com.veldato.kezhansas.listener.DateAdapter;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.listener.ViewAdapter;
import com.veldato.kezhansas.util.IntentUtil;
import com.veldato.kezhansas.util.TimeUtils;

import java.util.ArrayList;

/**
 * 排课添加
 */

public class AddCourseArrangeActivity extends BaseTaskActivity{

    private AddCourseInfoItemView courseView;
    private AddCourseInfoItemView teacherView;
    private AddCourseInfoItemView dateView;
    private AddCourseInfoItemView startTimeView;
    private AddCourseInfoItemView endTimeView;
    private AddCourseInfoItemView studentNumView;
    private AddCourseInfoItemView roomView;

    /**
     * Only one picker is kept at a time; showDatePicker closes the old one before making a new
     * one.
     */
    private CityDatePickerDialog dialog; //选择时间
    /**
     * The arrangement passed in for editing; it is null when nothing was passed, and then
     * fillFields leaves the rows empty.
     */
    private PArrangeCourseEntity entity; //具体的课程
    private String entityId; //排课id
    /**
     * The request body, created once in initViews and filled by checkInput before each send.
     */
    private VArrangeCourseEntity  arrangeEntity;
    /**
     * Set from the course screen or from entity, and passed on to limit which teachers can be
     * chosen.
     */
    private String courseId; //科目id
    private String teacherId; //老师id
    private String placeholder = "";
    private int mode; //0是添加，1是编辑

    /**
     * Ids of requests sent from this screen; onHttpResult ignores replies to any other id.
     */
    private ArrayList<Integer> requestIds = new ArrayList<Integer>();

    private HeaderButtonListener headerListener = new HeaderButtonListener(){
        @Override
        public void onLeftClick() {
            super.onLeftClick();
            finish();
        }

        @Override
        public void onRightClick() {
            super.onRightClick();
            // Nothing is sent when a field fails validation, because checkInput has already shown
            // a toast explaining why.
            if(checkInput()){
                if(mode == 0){ //添加排课
                    // In both branches the id is recorded before the loading dialog is shown, and
                    // onHttpResult hides that dialog when the matching reply comes.
                    int requestId = RequestManager.getInstance().addCourseArrange(arrangeEntity,getHttpCallback());
                    requestIds.add(requestId);
                    showLoadingDialog(getString(R.string.common_sending));
                }else if(mode == 1){ //编辑排课
                    int requestId = RequestManager.getInstance().editCourseArrange(arrangeEntity,getHttpCallback());
                    requestIds.add(requestId);
                    showLoadingDialog(getString(R.string.common_sending));
                }
            }
        }
    };

    //获取上个页面传过来的数据
    private void readIntent(){
        Intent data = getIntent();
        // Mode comes from the key_public extra and defaults to 0, so a missing extra opens the add
        // form.
        mode = data.getIntExtra("key_public",0);
        // The arrangement to edit is under key_id, and its id is kept separately so checkInput can
        // test it.
        entity = (PArrangeCourseEntity) data.getSerializableExtra("key_id");
        if(entity != null){
            entityId = entity.id;
        }
    }

    //日期选择
    private void showDatePicker(final int pickerType){
        dismissDialog();
        dialog = new CityDatePickerDialog(this,R.style.MyDialogBg);
        dialog.show();
        // The mode is set after show. pickerType 3 picks a day, 4 a start time and 5 an end time,
        // matching the three rows that open the picker.
        dialog.setMode(pickerType);
        dialog.setListener(new DateAdapter() {
            @Override
            public void onDateSelected(VDateEntity vDate) {
                if(pickerType == 3){
                    // Year, month and day are joined with dashes as they come from VDateEntity,
                    // with no padding added here, and checkInput later puts this text in front of
                    // each time.
                    dateView.setEditTxtInfo(vDate.year+"-"+vDate.month+"-"+vDate.date);
                }else if(pickerType == 4){
                    startTimeView.setEditTxtInfo(vDate.getHourAndMinute());
                }else if(pickerType == 5){
                    endTimeView.setEditTxtInfo(vDate.getHourAndMinute());
                }
            }
        });
    }

    private void initViews(){
        // The body object is created before the rows are set up, so checkInput always has an
        // object to fill.
        arrangeEntity = new VArrangeCourseEntity();
        String title = "";
        String rightText = "";
        KeZhanHeader header = (KeZhanHeader)findViewById(R.id.header_addCourseArrange);
        header.setMode(2);

        //判断是添加还是编辑
        if(mode == 0){ //添加
            title = getString(R.string.courseArrange_title);
            rightText = getString(R.string.courseArrange_rightTxt);
        }else if(mode == 1){ //编辑
            title = getString(R.string.courseArrange_edit_title);
            rightText = getString(R.string.courseArrange_edit_rightTxt);
        }
        // With a mode other than 0 or 1, the title and right button text stay empty.
        header.setTitle(title);
        header.setTxtRight(rightText);
        header.setIBtnListener(headerListener);

        dateView = (AddCourseInfoItemView)findViewById(R.id.item_day);
        dateView.setItemType(19);
        dateView.setIBtnListener(new ViewAdapter() {
            @Override
            public void onViewClick(View v) {
                super.onViewClick(v);
                showDatePicker(3);
            }
        });

        courseView = (AddCourseInfoItemView)findViewById(R.id.item_course);
        courseView.setItemType(12);
        courseView.setIBtnListener(new ViewAdapter() {
            @Override
            public void onViewClick(View v) {
                // The course list answers with request code 256, which is handled in
                // onActivityResult.
                IntentUtil.startHasShelveCourseListWithPublic(AddCourseArrangeActivity.this, 256, 1);
            }
        });

        teacherView = (AddCourseInfoItemView) findViewById(R.id.item_teacher);
        teacherView.setItemType(14);
        teacherView.setIBtnListener(new ViewAdapter() {
            @Override
            public void onViewClick(View v) {
                // Teachers are listed per course, so a course must be chosen first; the teacher
                // list answers with request code 258.
                if(TextUtils.isEmpty(courseId)){
                    showToast(getString(R.string.courseArrange_item_course_empty));
                }else{
                    IntentUtil.startSelectTeacherList(AddCourseArrangeActivity.this, courseId,258);
                }
            }
        });

        startTimeView = (AddCourseInfoItemView)findViewById(R.id.item_startTime);
        startTimeView.setItemType(15);
        startTimeView.setIBtnListener(new ViewAdapter() {
            @Override
            public void onViewClick(View v) {
                showDatePicker(4);
            }
        });

        endTimeView = (AddCourseInfoItemView)findViewById(R.id.item_endTime);
        endTimeView.setItemType(16);
        endTimeView.setIBtnListener(new ViewAdapter() {
            @Override
            public void onViewClick(View v) {
                showDatePicker(5);
            }
        });

        studentNumView = (AddCourseInfoItemView)findViewById(R.id.item_num_student);
        studentNumView.setItemType(17);

        roomView = (AddCourseInfoItemView)findViewById(R.id.item_croom);
        roomView.setItemType(13);

        // fillFields runs last so that every row already exists when the edit values are written.
        fillFields();
    }

    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }


    //校验输入并填充提交数据
    private boolean checkInput(){
        // In edit mode the id from the intent goes into the body first, and an empty id stops the
        // send.
        if(mode == 1){ //编辑状态
            if(!TextUtils.isEmpty(entityId)){
                arrangeEntity.id = entityId;
            }else{
                showToast("排课id为空");
                return false;
            }
        }
        //科目
        if(TextUtils.isEmpty(courseId)){
            // Checks run in screen order and stop at the first empty field, but values that
            // already passed stay written in arrangeEntity.
            showToast(getString(R.string.courseArrange_item_course_empty));
            return false;
        }else{
            arrangeEntity.cid = courseId;
        }
        //上课老师
        if(TextUtils.isEmpty(teacherId)){
            showToast(getString(R.string.courseArrange_item_teacher_empty));
            return false;
        }else{
            arrangeEntity.uid = teacherId;
        }
        //上课日期
        String date = dateView.getEditTxtInfo();
        // The date is not stored on its own; it only prefixes the start and end times below.
        if(TextUtils.isEmpty(date)){
            showToast("未选择上课日期");
            return false;
        }
        //开始时间
        String startTime = startTimeView.getEditTxtInfo();
        if(TextUtils.isEmpty(startTime)){
            showToast(getString(R.string.courseArrange_item_startTime_empty));
            return false;
        }else{
            // For example, a date text D and a start time 09:30 give a starttime of D 09:30, with
            // one space between them.
            arrangeEntity.starttime = date + " " + startTime;
        }

        //结束时间
        String endTime = endTimeView.getEditTxtInfo();
        if(TextUtils.isEmpty(endTime)){
            showToast(getString(R.string.courseArrange_item_endTime_empty));
            return false;
        }else{
            arrangeEntity.endtime = date + " " + endTime;
        }

        //学生数量
        String studentNum = studentNumView.getEditTxtInfo();
        // The student count is not checked and may be sent empty.
        arrangeEntity.num = studentNum;

        //教室
        String room = roomView.getEditTxtInfo();
        if(TextUtils.isEmpty(room)){
            showToast(getString(R.string.courseArrange_item_room_empty));
            return false;
        }else{
            arrangeEntity.croom = room;
        }
        // Reaching this line means course, teacher, date, both times and room are all non-empty.
        return true;
    }

    //把要编辑的内容先填上
    private void fillFields(){
        // Only an arrangement from the intent is copied; in add mode entity is null and the rows
        // stay as set up.
        if(entity!=null){
            courseView.setEditTxtInfo(entity.cname);
            teacherView.setEditTxtInfo(entity.tname);

            String date =  "";
            String startTime = entity.starttime;
            String endTime = entity.endtime;
            if(!TextUtils.isEmpty(startTime)){
                // Both the day text and the start time text are taken from starttime through
                // TimeUtils. endtime supplies only a time text, and checkInput later puts the same
                // day in front of both times.
                date = TimeUtils.toDayString(startTime);
                startTime = TimeUtils.toHourMinute(startTime);
            }
            if(!TextUtils.isEmpty(endTime)){
                endTime = TimeUtils.toHourMinute(endTime);
            }
            dateView.setEditTxtInfo(date);
            startTimeView.setEditTxtInfo(startTime);
            endTimeView.setEditTxtInfo(endTime);
            // A count of 0 or less is shown as an empty row rather than as 0.
            if(entity.num > 0 ){
                studentNumView.setEditTxtInfo("" + entity.num);
            }else{
                studentNumView.setEditTxtInfo("");
            }
            roomView.setEditTxtInfo(entity.croom);
            // The ids are copied so that an unchanged edit passes checkInput without picking
            // course and teacher again.
            courseId = entity.cid;
            teacherId = entity.uid;
        }
    }

    @Override
    protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {
        // Replies to requests not sent from this screen are skipped.
        if(!requestIds.contains(requestId)){
            return;
        }
        // The loading dialog is hidden before the type check, so it is closed even when the reply
        // is not a CourseArrangeOpParser.
        hideLoadingDialog();
        if(!(result instanceof CourseArrangeOpParser)){
            showToast(getString(R.string.common_load_err));
            return;
        }
        CourseArrangeOpParser ack = (CourseArrangeOpParser)result;

        if(ack == null){
            showToast(getString(R.string.common_load_err));
        }else{
            // On success the toast depends on the mode, and RESULT_OK is returned to the calling
            // screen before finishing.
            if(ack.success){
                if(mode == 0){
                    showToast(getString(R.string.addCourse_succ));
                }else if(mode == 1 ){
                    showToast(getString(R.string.editCourse_succ));
                }
                setResult(RESULT_OK);
                finish();
            }else {
                // On failure the reply's message is shown and the form stays open for another try.
                showToast(ack.message);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick changes nothing.
        if(resultCode != RESULT_OK){
            return;
        }
        if(requestCode == 256){
            PCourseEntity company = (PCourseEntity)data.getSerializableExtra("key_public");
            if(company != null ){
                courseView.setEditTxtInfo(company.name);
                // Choosing a different course clears the chosen teacher, since the teacher list
                // depends on the course; picking the same course keeps the teacher.
                if(!TextUtils.equals(courseId, company.id)){
                    teacherId = null;
                    teacherView.setEditTxtInfo("");
                }
                courseId = company.id;
            }

        }else if(requestCode == 258){
            PTeacherEntity teacher = (PTeacherEntity)data.getSerializableExtra("key_public");
            if(teacher != null ){
                teacherView.setEditTxtInfo(teacher.name);
                // The teacher's id is what checkInput later sends as uid.
                teacherId = teacher.id;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_course_arrange);
        // readIntent must run first, because initViews reads mode for the header and fillFields
        // reads entity.
        readIntent();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A picker that is still showing is closed when the screen goes away.
        dismissDialog();
    }
}
