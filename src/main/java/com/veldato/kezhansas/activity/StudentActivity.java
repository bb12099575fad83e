/*
 * Shows a school's students by category, with paged lists and per-student actions. The header
 * title opens a popup of three types, and selectType rebuilds the pager and tab strip for the
 * chosen one. Item buttons on the pages call itemActionListener, which opens other screens with
 * request codes; onActivityResult refreshes the attached pages when some of those codes return
 * RESULT_OK. Remove and trial-date requests store their ids in pendingRequests, and onHttpResult
 * uses them to match replies. A data-change listener registered with UserSessionController clears
 * the lists, rebuilds the type list and reloads the pages.
 */
package com.veldato.kezhansas.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.veldato.common.log.LogUtils;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.account.AnalyticsController;
import com.veldato.kezhansas.account.UserSessionController;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.activity.dialog.ConfirmDialog3;
import com.veldato.kezhansas.activity.dialog.ModifyDialog;
import com.veldato.kezhansas.activity.dialog.TimeSelectDialog;
import com.veldato.kezhansas.adapter.StudentTypeAdapter;
import com.veldato.kezhansas.adapter.StuItemPagerAdapter;
import com.veldato.kezhansas.component.CourseTabView;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.component.NoScrollListView;
import com.veldato.kezhansas.component.StuItemView;
import com.veldato.kezhansas.entity.PStudentItemEntity;
import com.veldato.kezhansas.entity.VDateEntity;
import com.veldato.kezhansas.entityv2.PStudentType;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.response.StudentRemoveResponse;
import com.veldato.kezhansas.http.response.ConfirmResponse;
import com.veldato.kezhansas.listener.ActionCallback;
import com.veldato.kezhansas.listener.ActionHandler;
import com.veldato.kezhansas.listener.ConfirmCallback;
import com.veldato.kezhansas.listener.CrudAdapter;
import com.veldato.kezhansas.listener.DateCallback;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.listener.MultiValueAdapter;
import com.veldato.kezhansas.listener.StudentStatusCallback;
import com.veldato.kezhansas.listener.ToggleCallback;
import com.veldato.kezhansas.util.IntentUtil;
import com.veldato.kezhansas.util.TimeUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 学员管理
 */
public class StudentActivity extends BaseTaskActivity implements View.OnClickListener {
    /**
     * Used as the log tag and also as the analytics page name, so startPage and endPage in
     * onResume and onPause name the same page.
     */
    private String logTag = getClass().getSimpleName();
    private KeZhanHeader headerView;
    private CourseTabView courseTabView;

    private ModifyDialog callDialog;
    private ConfirmDialog3 sendDialog;
    private TimeSelectDialog dateDialog;

    /**
     * Maps the id returned by RequestSender to the student id it concerns. onHttpResult drops any
     * result whose id is not a key here, and reads the student id back to delete the matching row.
     */
    private Map<Integer, String> pendingRequests = new HashMap<>();

    private PopupWindow typePopup;
    private NoScrollListView typeListView;
    private List<PStudentType> studentTypes;
    private StudentTypeAdapter typeAdapter;
    private ViewPager viewPager;
    private StuItemPagerAdapter pagerAdapter;
    private TextView tipsView;

    /**
     * Stays -1 until initViews sets the starting type. selectType compares against it, so picking
     * the type that is already shown does nothing.
     */
    private int currentType = -1;
    /**
     * Sets the starting header title, the pager info type (1 when true, 0 when false) and the
     * starting type in initViews; it is not changed anywhere else in this class.
     */
    private boolean bookMode = true;
    /**
     * Fallback titles indexed by type position 0 to 2. selectType uses them only while the popup
     * adapter has not been built yet.
     */
    private String[] typeTitles = new String[]{
            "意向学员",
            "预约学员",
            "学员"
    };
    //数据变化
    private ConfirmCallback dataChangeListener = new ConfirmCallback() {
        @Override
        public void onConfirm() {
            // Lists are cleared first, then the type list is rebuilt, then each attached page
            // reloads, so no stale rows stay visible while the reload runs.
            releaseItems();
            loadStudentTypes();
            refreshItems();
        }
    };

    /**
     * Gets per-tab counts from the pager adapter and text messages from its pages.
     */
    private MultiValueAdapter courseNumListener = new MultiValueAdapter() {
        @Override
        public void onTripleChanged(int type1, int type2, int type3) {
            // Audition accounts show all three counts. Other accounts show only the first and
            // third, and the last slot gets -1; for example, counts (4, 7, 9) become
            // setCourseNum(4, 9, -1).
            if(UserSessionController.getInstance().isAudition()) {
                courseTabView.setCourseNum(type1, type2, type3);
            } else {
                courseTabView.setCourseNum(type1, type3, -1);
            }
        }

        @Override
        public void onStringChanged(String o) {
            // Posts to the main-looper handler under what 0x105, so the toast runs on the UI
            // thread whichever thread calls this. Empty text is filtered out in the handler.
            Message message = Message.obtain();
            message.what = 0x105;
            message.obj = o;
            handler.sendMessage(message);
        }
    };

    private ActionCallback searchListener = new ActionCallback() {
        @Override
        public void onAction() {
            // The empty-list action opens the same add screen as the header's right button, with
            // code 256, which onActivityResult answers with a refresh.
            IntentUtil.startAddStudentType1(StudentActivity.this, 256);
        }
    };

    /**
     * 切换tab页
     */
    private CrudAdapter tabListener = new CrudAdapter() {
        // Only these two callbacks are used here: create selects the first pager page and update
        // selects the second.
        @Override
        public void onCreate() {
            viewPager.setCurrentItem(0);
        }

        @Override
        public void onUpdate() {
            viewPager.setCurrentItem(1);
        }
    };

    /**
     * Handles the buttons on each student row; the type argument is the page or info type of the
     * row.
     */
    private StudentStatusCallback itemActionListener = new StudentStatusCallback() {

        @Override
        public void onAttend(PStudentItemEntity entity, int type) {
            String sid;
            String phone;
            String name;
            if (entity == null)
                return;
            // Type 1 opens the booking detail with the row's status. Types 0 and 2 open the
            // general detail, passing name, phone and the type. Any other type does nothing.
            switch (type) {
                case 1:
                    IntentUtil.startStuBookDetail(StudentActivity.this, entity.id, entity.status);
                    break;
                case 0:
                case 2:
                    sid = entity.id;
                    phone = entity.phone;
                    name = entity.name;
                    IntentUtil.startStuDetail(StudentActivity.this, sid, name, phone, type);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onLeave(final PStudentItemEntity entity, final int type) {
            // The type is passed through so the call dialog can also send a server request, but
            // only for type 1.
            showCallDialog(entity.call_phone, entity.id, type);
        }

        @Override
        public void onLate(PStudentItemEntity entity, int type) {
            // The whole entity goes to the booking screen. Code 260 makes onActivityResult refresh
            // the pages on RESULT_OK.
            IntentUtil.startStudentBook(StudentActivity.this, entity, 260);
        }

        @Override
        public void onAbsent(PStudentItemEntity entity, int type) {
            // The date picked in this dialog becomes a trial request for this student.
            showDateDialog(entity.id);
        }

        @Override
        public void onExcused(PStudentItemEntity entity, int type) {
            // Opens the follow-up screen with code 259; onActivityResult has no case for it.
            IntentUtil.startAddFollow(StudentActivity.this, entity.id, 259);
        }

        @Override
        public void onTransfer(PStudentItemEntity entity, int type) {
            // A non-empty follow_time blocks removal with a tip toast. Only students without one
            // reach the remove confirmation.
            if(!TextUtils.isEmpty(entity.follow_time)) {
                String text = getResources().getString(R.string.student_stu_no_del_tips);
                showToast(text);
            } else {
                showSendDialog(entity.id);
            }
        }

        @Override
        public void onRemove(PStudentItemEntity entity, int type) {
            String sid = entity.id;
            LogUtils.logInfo(logTag, "[onItemClick] sid:" + sid);
            // Passes true only for type 0. Code 257 triggers a refresh on RESULT_OK.
            boolean del = type == 0 ? true : false;
            IntentUtil.startAddStudent(StudentActivity.this, sid, del, 257);
        }
    };

    /**
     * Bound to the main looper, so messages posted from pager callbacks are handled on the UI
     * thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0x105:
                    String msgTxt = (String) msg.obj;
                    if (!TextUtils.isEmpty(msgTxt)) {
                        showToast(msgTxt);
                    }
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student);

        // The type list is built before the views so the popup has data the first time it is
        // opened.
        loadStudentTypes();
        initViews();

        //数据变化
        UserSessionController.getInstance().addListener(dataChangeListener);
    }

    @Override
    protected void onDestroy() {
        // Dialogs and the popup are closed before super.onDestroy, so no window stays attached to
        // the finishing activity.
        dismissCallDialog();
        dismissSendDialog();
        dismissDateDialog();
        if (typePopup != null && typePopup.isShowing()) {
            typePopup.dismiss();
        }
        super.onDestroy();
        UserSessionController.getInstance().removeListener(dataChangeListener);
    }

    @Override
    protected void onPause() {
        super.onPause();

        AnalyticsController.getInstance().endPage(logTag, this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        AnalyticsController.getInstance().startPage(logTag, this);
    }

    private void initViews() {
        int bookType = 1;
        headerView = (KeZhanHeader) findViewById(R.id.header_student);
        headerView.setMode(8);
        headerView.setRightImage(R.drawable.teaching_style_add_btn);
        headerView.setLeftImage(R.drawable.search_header);
        // The same title choice reappears in selectType, which replaces it with the chosen type's
        // name.
        headerView.setTitle(bookMode ? getString(R.string.stu_book) : getString(R.string.student_title_default));
        headerView.setIBtnListener(new HeaderButtonListener() {
            @Override
            public void onLeftClick() {
                super.onLeftClick();
                // Search uses code 258, which onActivityResult does not refresh on.
                IntentUtil.startSearchStudent(StudentActivity.this, 258);
            }

            @Override
            public void onRightClick() {
                super.onRightClick();
                IntentUtil.startAddStudentType1(StudentActivity.this, 256);
            }

            @Override
            public void onTitleClick() {
                super.onTitleClick();
                // Opens or builds the popup and flips the arrow up. Both close paths in
                // initTypePopup set it back down.
                showTypePopup();
                headerView.setTitleImg(getResources().getDrawable(R.drawable.arrow_up));
            }
        });

        courseTabView = (CourseTabView) findViewById(R.id.tab_selector);
        courseTabView.setVisibility(View.VISIBLE);
        courseTabView.setType(11);
        courseTabView.setTabSelectedListener(tabListener);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Starts with the multi-page set, the same one selectType uses for types 0 and 1.
        pagerAdapter = new StuItemPagerAdapter(this, StuItemPagerAdapter.getPageTypes());
        pagerAdapter.setInfoType(bookMode ? 1 : 0);
        pagerAdapter.setStuBottomListener(itemActionListener);
        pagerAdapter.setRefreshTabListener(courseNumListener);
        pagerAdapter.setListEmptyListener(searchListener);
        viewPager.setAdapter(pagerAdapter);
        // Binds the tab underline to the pager, so swiping moves the indicator.
        courseTabView.getUnderLineIndicator().setViewPager(viewPager);
        // With bookMode true this is 1, so a later selectType(1) is skipped as already current.
        currentType = !bookMode ? 0 : bookType;

        tipsView = (TextView) findViewById(R.id.tv_tips);
        tipsView.setOnClickListener(this);
    }

    private void searchStudents(String phone) {
        // The argument is passed on unchanged; the only caller gives it a student id. The returned
        // id is not stored in pendingRequests, so onHttpResult logs and ignores its reply.
        RequestSender.getInstance().requestSchoolToCall(phone, getHttpCallback());
    }

    private void showCallDialog(final String callPhone, final String sid, final int type) {
        // Any previous call dialog is closed first, so at most one exists.
        dismissCallDialog();

        callDialog = new ModifyDialog(this, R.style.MyDialogBg);
        callDialog.applyStyle(4);
        callDialog.setButtonTexts(callPhone, null);
        callDialog.setListener(new ActionHandler() {
            @Override
            public void onStart() {
                // The dialer always opens on confirm; the server request is added only for type 1
                // rows.
                IntentUtil.dialPhone(StudentActivity.this, callPhone);
                if (type == 1) {
                    searchStudents(sid);
                }
            }
        });
        callDialog.show();
    }

    private void dismissCallDialog() {
        if (callDialog != null) {
            callDialog.dismiss();
            callDialog = null;
        }
    }

    /**
     * Does nothing until the pager adapter exists or when position equals currentType. When the
     * popup adapter is still null, position must be 0 to 2 or the typeTitles lookup throws;
     * setCurrentType clamps for outside callers.
     */
    private void selectType(int position) {
        LogUtils.logInfo(logTag, "currentType===" + currentType);
        if (pagerAdapter != null && currentType != position) {
            currentType = position;
            if (typeAdapter != null) {
                // The popup list marks the new type, and its item name replaces the title when not
                // empty.
                typeAdapter.createViewForType(position);
                LogUtils.logInfo(logTag, "[onItemClick]:" + position);
                PStudentType item = (PStudentType) typeAdapter.getItem(position);
                if (!TextUtils.isEmpty(item.name)) {
                    headerView.setTitle(item.name);
                }
            } else {
                headerView.setTitle(typeTitles[position]);
            }
            // Each branch sets the page set and info type, then sets the adapter on the pager
            // again so its pages are rebuilt for the new type.
            if (position == 0) {// 意向学员
                tipsView.setVisibility(View.GONE);
                pagerAdapter.setPageTypes(StuItemPagerAdapter.getPageTypes());
                pagerAdapter.setInfoType(position);
                courseTabView.highlightOnTab();
                courseTabView.setType(2);
                courseTabView.setVisibility(View.VISIBLE);
                viewPager.setAdapter(pagerAdapter);
            } else if (position == 1) {//预约学员
                // The instruction tip is shown only for type 1; onClick opens the instruction
                // screen from it.
                tipsView.setVisibility(View.VISIBLE);
                pagerAdapter.setPageTypes(StuItemPagerAdapter.getPageTypes());
                pagerAdapter.setInfoType(position);
                courseTabView.highlightOnTab();
                courseTabView.setType(11);
                courseTabView.setVisibility(View.VISIBLE);
                viewPager.setAdapter(pagerAdapter);
            } else if (position == 2) { //学员
                tipsView.setVisibility(View.GONE);
                // Type 2 uses the single-page set and hides the tab strip, so the tab listener and
                // counts do not apply to it.
                pagerAdapter.setPageTypes(StuItemPagerAdapter.getSinglePageTypes());
                pagerAdapter.setInfoType(position);
                courseTabView.setType(10);
                courseTabView.setVisibility(View.GONE);
                viewPager.setAdapter(pagerAdapter);
                // The indicator is bound to the pager again after the adapter swap.
                courseTabView.getUnderLineIndicator().setViewPager(viewPager);
            }
        }
    }

    private void showSendDialog(final String sid) {
        dismissSendDialog();

        sendDialog = new ConfirmDialog3(this, R.style.MyDialogBg);
        sendDialog.setMessageType(7);
        sendDialog.setListener(new ToggleCallback() {
            @Override
            public void onOn() {
                showLoadingDialog(getString(R.string.common_sending));
                // The request id is recorded with the student id so onHttpResult can accept the
                // reply and find the row to delete.
                int reId = RequestSender.getInstance().requestStudentRemove(sid, getHttpCallback());
                pendingRequests.put(reId, sid);
            }

            @Override
            public void onOff() {

            }
        });
        sendDialog.show();
    }

    private void dismissSendDialog() {
        if (sendDialog != null) {
            sendDialog.dismiss();
            sendDialog = null;
        }
    }

    private void showDateDialog(final String sid) {
        dismissDateDialog();

        dateDialog = new TimeSelectDialog(this, R.style.MyDialogBg);
        // The dialog is shown first, then given its mode and callback.
        dateDialog.show();
        dateDialog.setMode(2);
        dateDialog.setCallback(new DateCallback() {
            @Override
            public void onDatePicked(VDateEntity entity) {
                String strTime = entity.getShowTime();
                String expectTime = strTime;
                LogUtils.logInfo(logTag, "[showDialogTime] strTime:" + strTime);

                // The current time is formatted with the same minute pattern so both strings can
                // be compared by isTimeAfter.
                String currTime = TimeUtils.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd HH:mm");

                boolean isAfter = TimeUtils.isTimeAfter(strTime, currTime);
                if (isAfter) {
                    // Sent only when isTimeAfter reports the picked time as after now; otherwise a
                    // toast asks for a later date and nothing is sent.
                    int reId = RequestSender.getInstance().requestBookedUserTrialList(sid, expectTime, getHttpCallback());
                    pendingRequests.put(reId, sid);
                } else {
                    showToast("选择当前日期以后的日期(不包含当前日期)");
                }
            }
        });
    }

    private void dismissDateDialog() {
        if (dateDialog != null) {
            dateDialog.dismiss();
            dateDialog = null;
        }
    }

    /**
     * A built, hidden popup is shown again. When none exists yet, or one is already showing,
     * initTypePopup builds and shows a new one.
     */
    private void showTypePopup() {
        if (typePopup != null && !typePopup.isShowing()) {
            typePopup.showAsDropDown(headerView);
        } else {
            initTypePopup();
        }
    }

    private void loadStudentTypes() {
        boolean isAudition = UserSessionController.getInstance().isAudition();
        // Replaces the list reference only; a popup adapter built earlier keeps the list it was
        // given.
        studentTypes = PStudentType.buildList();
    }

    /**
     * Finds the first attached page whose getMType is 0 and asks it to delete the row with this
     * id. Returns that page's answer, or false when no such page is attached. Every pager child is
     * cast to StuItemView here.
     */
    private boolean updateFirstTypeItem(String pid) {
        boolean result = false;
        int count = viewPager.getChildCount();
        for (int i = 0; i < count; i++) {
            StuItemView itemView = (StuItemView) viewPager.getChildAt(i);
            if (itemView.getMType() == 0) {
                result = itemView.deleteItemById(pid);
                break;
            }
        }
        return result;
    }

    /**
     * Only pages currently attached to the pager are refreshed; other children are skipped by the
     * instanceof check.
     */
    private void refreshItems() {
        if (viewPager != null) {
            int count = viewPager.getChildCount();
            for (int i = 0; i < count; i++) {
                View v = viewPager.getChildAt(i);
                if (v instanceof StuItemView) {
                    StuItemView iv = (StuItemView) v;
                    iv.refresh();
                }
            }
        }
    }

    private void releaseItems() {
        if (viewPager != null) {
            int count = viewPager.getChildCount();
            for (int i = 0; i < count; i++) {
                View v = viewPager.getChildAt(i);
                if (v instanceof StuItemView) {
                    StuItemView iv = (StuItemView) v;
                    iv.clearList();
                }
            }
        }
    }

    //popevew点击外部消失
    protected void initTypePopup() {
        View view = getLayoutInflater().inflate(R.layout.dialog_header_select, null, false);
        // Created focusable with full width below the header; showAsDropDown is called before the
        // list is filled.
        typePopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        typePopup.showAsDropDown(headerView);
        typeListView = (NoScrollListView) view.findViewById(R.id.mListView);
        typeAdapter = new StudentTypeAdapter(studentTypes);
        typeAdapter.setFooterMode(11);
        // Marks the current type in the list before it is displayed.
        typeAdapter.createViewForType(currentType);
        typeListView.setAdapter(typeAdapter);
        typeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Selection runs first, then the popup closes and the arrow is set back down.
                selectType(position);
                typePopup.dismiss();
                headerView.setTitleImg(getResources().getDrawable(R.drawable.arrow_down));
            }
        });

        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (typePopup != null) {
                    if (typePopup.isShowing()) {
                        typePopup.dismiss();
                        headerView.setTitleImg(getResources().getDrawable(R.drawable.arrow_down));
                    }
                }
                // Any touch on the popup content closes it. Returning false lets the touch still
                // reach the list, so item clicks work.
                return false;
            }
        });
    }

    @Override
    protected void onHttpResult(Object result, boolean success, int resultCode, int requestId,
                                int stage) {
        // Replies for ids not in pendingRequests, such as the call request, are logged and dropped
        // before the loading dialog is touched.
        if (!pendingRequests.containsKey(requestId)) {
            LogUtils.logInfo(logTag, "Request Error");
            return;
        }

        hideLoadingDialog();

        if (result instanceof StudentRemoveResponse) {
            StudentRemoveResponse res = (StudentRemoveResponse) result;
            if (res != null && res.success == true) {
                showToast("该学员已被删除");
                String sid = pendingRequests.get(requestId);
                // Deletes the row from the type-0 page. The tab count drops only when a row was
                // actually removed, so a page that is not attached leaves the count unchanged.
                boolean isDec = updateFirstTypeItem(sid);
                if(isDec) {
                    courseTabView.decreaseLocalCount();
                }
            } else if (!TextUtils.isEmpty(res.message)) {
                showToast(res.message);
            }
        } else if (result instanceof ConfirmResponse) {
            ConfirmResponse res = (ConfirmResponse) result;
            if (res != null && res.success == true) {
                showToast("确认成功");
                // A confirmed trial request reloads every attached page rather than editing one
                // row.
                refreshItems();
            } else if (!TextUtils.isEmpty(res.message)) {
                showToast(res.message);
            }
        }
    }

    /**
     * 切换学员类型，越界时使用0
     */
    public void setCurrentType(int index) {
        // Values outside 0 to 2 fall back to 0; for example, 5 and -1 both select type 0, while 2
        // selects type 2.
        index = index < 0 || index > 2 ? 0 : index;
        selectType(index);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 256:
                case 257:
                // Only add (256), edit or remove (257) and booking (260) results refresh; search
                // (258) and follow-up (259) do not.
                case 260:
                    refreshItems();
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tips:
                IntentUtil.startBookStudentInstruction(this);
                break;
        }
    }
}
