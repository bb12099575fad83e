/*
 * Shows the course arrangements for one selected day under a month calendar, and lets the user
 * add, edit and delete them. The selected year, month and day start as today and change when a
 * calendar cell is tapped. Every list load sends that day as an unpadded "year-month-day" string
 * with page 1, and stores the returned request id in requestActions as a refresh. onHttpResult
 * reacts only to ids found in that map: it fills or replaces the adapter, shows the error view, or
 * reports a delete. Returning from the add or edit screen with RESULT_OK reloads the same day.
 */
package com.veldato.kezhansas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.account.AnalyticsController;
import com.veldato.kezhansas.account.ReportController;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.activity.dialog.CityDatePickerDialog;
import com.veldato.kezhansas.activity.dialog.ConfirmDialog3;
import com.veldato.kezhansas.adapter.ArrangeCourseAdapter;
import com.veldato.kezhansas.component.BlankEmptyView;
import com.veldato.kezhansas.component.CalendarView;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.entity.CalendarDay;
import com.veldato.kezhansas.entity.PArrangeCourseEntity;
import com.veldato.kezhansas.entity.VDateEntity;
import com.veldato.kezhansas.http.RequestManager;
import com.veldato.kezhansas.http.category.ArrangeCourseListHandler;
import com.veldato.kezhansas.http.category.CourseArrangeRemoveParser;
import com.veldato.kezhansas.listener.ActionCallback;
import com.veldato.kezhansas.listener.ArrangeCourseCallback;
import com.veldato.kezhansas.listener.DateAdapter;
import com.veldato.kezhansas.listener.EntityCallback;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.listener.ToggleCallback;
import com.veldato.kezhansas.msglist.MsgPage;
import com.veldato.kezhansas.msglist.NLPullRefreshView;
import com.veldato.kezhansas.msglist.PageAction;
import com.veldato.kezhansas.msglist.listener.ListActionListener;
import com.veldato.kezhansas.util.IntentUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 安排课程列表.
 */
public class ArrangeCourseList extends BaseTaskActivity {

    /**
     * request code  == 新增课表
     */
    private final int requestCodeAdd = 0x100;

    /**
     * request code == 编辑课表
     */
    private final int requestCodeEdit = 0x101;

    /**
     * Parts of the selected date. initToday sets them before any view reads them, and calendar
     * taps change them later; every list request builds its date string from these three fields.
     */
    private int year;// 当前选中日期
    private int month;
    private int day;
    private ArrangeCourseAdapter listAdapter;

    private ConfirmDialog3 courseDialog; // 课程弹出框

    private CityDatePickerDialog monthDialog;// 月弹出框

    private KeZhanHeader header;

    private BlankEmptyView blankView;

    private CalendarView calendarView;
    private MsgPage msgPage;

    /**
     * Set when a pull-to-refresh starts, so the next handled result ends the refresh animation; it
     * is cleared there again.
     */
    private boolean refreshing;

    /**
     * Maps each sent request id to the way its reply is applied; onHttpResult ignores replies
     * whose id is not a key here.
     */
    private Map<Integer, PageAction> requestActions = new HashMap<>();
    /**
     * Back finishes the screen. The right button opens the add screen with requestCodeAdd, so a
     * successful return reloads the list in onActivityResult. The title opens the month picker.
     */
    private HeaderButtonListener headerListener = new HeaderButtonListener() {
        @Override
        public void onLeftClick() {// back
            super.onLeftClick();
            ReportController.getInstance().reportEvent("e_courseBack");
            finish();
        }
        @Override
        public void onRightClick() {// add course
            super.onRightClick();
            /**点击新增课程，跳转到添加的页面中**/
            IntentUtil.startAddCourseArrangeDefault(ArrangeCourseList.this, requestCodeAdd);
            AnalyticsController.getInstance().recordEvent(120);
            ReportController.getInstance().reportEvent("e_courseAdd");
        }
        @Override
        public void onTitleClick() {// choose month
            super.onTitleClick();
            showMonthPicker();

        }
    };

    /**
     * A tapped calendar cell becomes the selected day, and its courses replace the list as a
     * refresh; the loading dialog opened here is closed at the top of onHttpResult.
     */
    private EntityCallback calendarItemListener = new EntityCallback() {
        @Override
        public void onEntitySelected(CalendarDay calendarDay) {
            calendarView.setSeleced(calendarDay);
            year = calendarDay.year;
            month = calendarDay.month;
            day = calendarDay.day;
            String currDay = year + "-" + month + "-" + day;
            int requestId = RequestManager.getInstance().getCourseArrangeList(currDay, 1, getHttpCallback());
            requestActions.put(requestId, PageAction.TYPE_REFRESH);
            showLoadingDialog(getString(R.string.common_loading));
        }
    };

    private ListActionListener refreshListener = new ListActionListener() {

        @Override
        public void onBottomClick(int state) {
            super.onBottomClick(state);
            msgPage.setBottomState(1);
            String currDay = year + "-" + month + "-" + day;
        }

        // Pull-to-refresh reloads page 1 of the selected day, and the refreshing flag lets
        // onHttpResult pass the request's success to onRefreshComplete.
        @Override
        public void bindRefreshView(NLPullRefreshView refView) {
            super.bindRefreshView(refView);
            refreshing = true;
            String currDay = year + "-" + month + "-" + day;
            int requestId = RequestManager.getInstance().getCourseArrangeList(currDay, 1, getHttpCallback());
            requestActions.put(requestId, PageAction.TYPE_REFRESH);
        }
    };

    /**
     * The adapter's own add action, wired up in onHttpResult, opens the add screen the same way
     * the header button does.
     */
    private ActionCallback adapterListener = new ActionCallback() {
        @Override
        public void onAction() {
            /**添加课程**/
            IntentUtil.startAddCourseArrangeDefault(ArrangeCourseList.this, requestCodeAdd);
            ReportController.getInstance().reportEvent("e_courseAdd");
        }
    };

    /**
     * 初始化views
     */
    private void initViews(){

        // initToday has to run first, since the title and the calendar below both read year and
        // month.
        initToday();
        header = (KeZhanHeader) findViewById(R.id.mHeader);
        blankView = (BlankEmptyView) findViewById(R.id.emptyview);
        header.setMode(7);
        // The title is "year.month" with no padding, so month 3 shows as ".3" after the year.
        String title = "" + year + "." + month;
        header.setTitle(title);
        header.setRightImage(R.drawable.add_course);
        header.setIBtnListener(headerListener);
        calendarView = new CalendarView(this);
        calendarView.setItemClickListner(calendarItemListener);
        // The calendar opens on the current month and is added as the list's header row, so it
        // scrolls with the courses.
        calendarView.setData(year, month);

        msgPage = (MsgPage) findViewById(R.id.mMsgPage);
        msgPage.setAutoloadItemCnt(10);
        msgPage.setAutoLoadMore(true);
        msgPage.setRefreshListener(refreshListener);
        msgPage.addListHeader(calendarView);
    }

    /**
     * onCourseArranged asks for delete confirmation. onCourseRemoved opens the edit screen with
     * requestCodeEdit and the entity, so a saved edit reloads the list through onActivityResult.
     */
    private ArrangeCourseCallback courseItemListener = new ArrangeCourseCallback() {
        @Override
        public void onCourseArranged(PArrangeCourseEntity entity) { // 删除确认
            showCourseDialog(1, entity);
        }

        @Override
        public void onCourseRemoved(PArrangeCourseEntity entity) { // 编辑
            IntentUtil.startAddCourseArrange(ArrangeCourseList.this, requestCodeEdit, entity);
        }
    };


    /**
     * 删除课表确认框
     *
     * @param type
     * @param entity
     */
    private void showCourseDialog(int type, final PArrangeCourseEntity entity) {
        // Any open confirm dialog is dismissed first, so at most one exists at a time.
        dismissCourseDialog();
        courseDialog = new ConfirmDialog3(this, R.style.MyDialogBg);
        courseDialog.setMessageType(type);
        courseDialog.setListener(new ToggleCallback() {
            @Override
            public void onOn() {
                // Confirming sends the delete and removes the row from the adapter at once,
                // without waiting for the reply; for that reply, onHttpResult only shows a toast.
                int requestId = RequestManager.getInstance().removeCourseArrange(entity.id, getHttpCallback());
                requestActions.put(requestId, PageAction.TYPE_REFRESH);
                listAdapter.removeCourse(entity);
            }

            @Override
            public void onOff() {
            }
        });
        courseDialog.show();
    }

    /**
     * bind error page
     */
    private void bindBlankView() {
        // Shows the error state. Tapping it switches to loading and requests the selected day
        // again as a refresh.
        blankView.showError();
        blankView.setBlankListener(new BlankEmptyView.BlankListener() {
            @Override
            public void onBlankClick() {// retry
                blankView.showLoading();
                String currDay = year + "-" + month + "-" + day;
                int requestId = RequestManager.getInstance().getCourseArrangeList(currDay, 1, getHttpCallback());
                requestActions.put(requestId, PageAction.TYPE_REFRESH);
            }
        });
    }

    /**
     * dismiss
     */
    private void dismissCourseDialog(){
        if(courseDialog!=null){
            courseDialog.dismiss();
            courseDialog = null;
        }
    }

    /**
     * show month choose
     */
    private void showMonthPicker() {
        // Any earlier picker is dismissed first, so only one month picker is open.
        dismissMonthPicker();
        monthDialog = new CityDatePickerDialog(this, R.style.MyDialogBg);
        monthDialog.show();
        monthDialog.setMode(2);
        // Only the header title and the calendar grid follow the chosen month. The year, month and
        // day fields, and the list, stay on the previously selected day until a cell is tapped.
        monthDialog.setListener(new DateAdapter() {
            @Override
            public void onDateSelected(VDateEntity entity) {
                String title = "" + entity.year + "." + entity.month;
                header.setTitle(title);
                calendarView.setData(entity.year, entity.month);
                HashMap<String,String> params = new HashMap<>();
                params.put("id", entity.month + "");
                ReportController.getInstance().reportEvent("e_courseMonthAction");
            }
        });
    }

    /**
     * dismiss
     */
    private void dismissMonthPicker(){
        if(monthDialog!=null){
            monthDialog.dismiss();
            monthDialog = null;
        }
    }

    /**
     * get current date
     */
    private void initToday(){
        // The pattern "yyyy-M-d" has no zero padding, so splitting on "-" gives plain numbers:
        // month 3 and day 7 come out as "3" and "7", parsed to 3 and 7.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");
        String today = sdf.format(new Date());
        String todayYear = today.split("-")[0];
        String todayMonth = today.split("-")[1];
        String todayday = today.split("-")[2];
        year = Integer.valueOf(todayYear);
        month = Integer.valueOf(todayMonth);
        day = Integer.valueOf(todayday);
    }

    @Override
    protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {
        // The loading dialog is hidden for every result, including ids this screen did not send.
        hideLoadingDialog();
        // The request id is the key used to look up the action.
        if(requestActions.containsKey(requestId)){
            // A pending pull-to-refresh is ended with this result's success before the result
            // itself is applied.
            if(refreshing){
                msgPage.onRefreshComplete(success);
                refreshing = false;
            }

            if(result instanceof ArrangeCourseListHandler){
                ArrangeCourseListHandler res = (ArrangeCourseListHandler)result;
                if(res!=null && success){
                    msgPage.setVisibility(View.VISIBLE);
                    blankView.setVisibility(View.GONE);
                    blankView.stopLoading();
                    // The first successful list creates the adapter and attaches the item and add
                    // callbacks. The footer is set to 11 when rows exist and to 13 when the list
                    // is empty.
                    if(listAdapter == null){
                        listAdapter = new ArrangeCourseAdapter(res.data.list);
                        listAdapter.setItemClickListener(courseItemListener);
                        listAdapter.setClickListener(adapterListener);
                        listAdapter.setFooterMode(11);
                        msgPage.setListAdapter(listAdapter);
                        if(res.data.list!=null && res.data.list.size()>0){
                            listAdapter.setFooterMode(11);
                        }else{
                            listAdapter.setFooterMode(13);
                        }
                    }else{
                        // Later replies use the action stored for their id: a refresh replaces the
                        // rows and resets the footer the same way, and a load-more appends to
                        // them.
                        PageAction action = requestActions.get(requestId);
                        if(action == PageAction.TYPE_REFRESH){
                            listAdapter.setData(res.data.list);
                            if(res.data.list!=null && res.data.list.size()>0){
                                listAdapter.setFooterMode(11);
                            }else{
                                listAdapter.setFooterMode(13);
                            }
                        }else if(action == PageAction.TYPE_LOAD_MORE){
                            listAdapter.appendData(res.data.list);
                        }
                    }

                }else if(res!=null && !TextUtils.isEmpty(res.message)){
                    // A failed reply that carries a message keeps the list visible and shows the
                    // message as a toast.
                    showToast(res.message);
                    msgPage.setVisibility(View.VISIBLE);
                    blankView.setVisibility(View.GONE);
                    blankView.stopLoading();
                }else{
                    // A reply with neither success nor a message switches to the error view, which
                    // offers a retry.
                    bindBlankView();
                }
            }else if(result instanceof CourseArrangeRemoveParser){// delete
                // A delete reply only produces a toast: the fixed success text when it succeeded,
                // otherwise the server's message.
                CourseArrangeRemoveParser res = (CourseArrangeRemoveParser)result;
                if(res!=null){
                    if(success)
                        showToast("删除成功！");
                    else
                        showToast(res.message);
                }else{
                    showToast(getString(R.string.common_load_err));
                }
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the add or edit screen reloads the selected day; a
        // cancelled return or any other request code leaves the list unchanged.
        if(resultCode == RESULT_OK){
            if(requestCode == requestCodeAdd || requestCode == requestCodeEdit) {
                String currDay = year + "-" + month + "-" + day;
                int requestId = RequestManager.getInstance().getCourseArrangeList(currDay, 1, getHttpCallback());
                requestActions.put(requestId, PageAction.TYPE_REFRESH);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arrange_course_list);
        initViews();
        // The first load runs after initViews, which has already set the date fields to today.
        String currDay = year + "-" + month + "-" + day;
        int requestId = RequestManager.getInstance().getCourseArrangeList(currDay, 1, getHttpCallback());
        requestActions.put(requestId, PageAction.TYPE_REFRESH);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both dialogs are dismissed so that neither stays attached to the destroyed activity's
        // window.
        dismissCourseDialog();
        dismissMonthPicker();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key records the same event as the header back button and finishes the
        // screen.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            ReportController.getInstance().reportEvent("e_courseBack");
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
