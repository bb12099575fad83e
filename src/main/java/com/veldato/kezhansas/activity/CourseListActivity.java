/*
 * Shows two course lists behind a tab selector inside a paged pull-to-refresh list. Tab 0 is
 * loaded with type argument 0 and tab 1 with type argument 1, and a loading or error placeholder
 * stands in until the first successful list response. Every list request's id is recorded in
 * pageActions together with the action it was sent for. onHttpResult dispatches on the response
 * class and fills a list only when the current tabIndex matches and that id is still recorded.
 * Counts returned with each list drive the tab labels and footer mode, and handleCourseChange
 * adjusts them locally after a status change.
 */
package com.veldato.kezhansas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.account.JPushController;
import com.veldato.kezhansas.account.ReportController;
import com.veldato.kezhansas.adapter.CourseHasOnAdapter;
import com.veldato.kezhansas.adapter.CourseNotOnAdapter;
import com.veldato.kezhansas.activity.dialog.ConfirmDialog3;
import com.veldato.kezhansas.activity.dialog.InfoDialog;
import com.veldato.kezhansas.activity.dialog.TipsConfirmDialog;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.component.BlankEmptyView;
import com.veldato.kezhansas.component.CourseTabView;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.entityv2.PCourseEntity;
import com.veldato.kezhansas.http.RequestManager;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.category.CourseStatusParser;
import com.veldato.kezhansas.http.response.CourseListResponse;
import com.veldato.kezhansas.http.response.DiscardResponse;
import com.veldato.kezhansas.http.response.EmptyResponse;
import com.veldato.kezhansas.jpush.callback.PushListener;
import com.veldato.kezhansas.listener.ActionCallback;
import com.veldato.kezhansas.listener.CourseCallback;
import com.veldato.kezhansas.listener.CrudAdapter;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.listener.Marker;
import com.veldato.kezhansas.msglist.MsgPage;
import com.veldato.kezhansas.msglist.NLPullRefreshView;
import com.veldato.kezhansas.msglist.PageAction;
import com.veldato.kezhansas.msglist.listener.ListActionListener;
import com.veldato.kezhansas.util.IntentUtil;

import java.util.HashMap;
import java.util.Map;

public class CourseListActivity extends BaseTaskActivity {

    private MsgPage msgPage;
    private BlankEmptyView emptyView;

    private CourseHasOnAdapter orgCourseAdapter; // 在上列表
    private CourseNotOnAdapter downCourseAdapter; // 待上列表

    /**
     * Maps a request id to the action it was sent for (REFRESH or LOAD_MORE). Tab switches clear
     * it, so a response to a request sent before the switch fails the containsKey check in
     * onHttpResult and fills neither list.
     */
    private Map<Integer, PageAction> pageActions = new HashMap<>();

    /**
     * 0 selects the list backed by orgCourseAdapter and type 0 requests; 1 selects
     * downCourseAdapter and type 1 requests.
     */
    private int tabIndex;

    private CourseTabView tabView;

    private InfoDialog menuDialog;
    private ConfirmDialog3 entityDialog;
    private TipsConfirmDialog confirmDialog;

    /**
     * Read by handleCourseChange when a CourseStatusParser succeeds; dismissEntityDialog resets
     * them to -1 and null.
     */
    private int pendingPosition;
    private PCourseEntity pendingEntity;

    /**
     * Taken from local_count and kzw_count of each successful list response, then adjusted locally
     * by handleCourseChange. A value of 20 or more selects footer mode 10, anything lower selects
     * 11.
     */
    private int orgCourseCount;
    private int downCourseCount;

    private boolean showKzwTab; // 是否显示 课站主tab

    private PushListener pushListener = new PushListener() {
    };
    private final int defaultTab = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_course_list);
        initViews();

        // The int field tabIndex already defaults to 0, so assigning it after sending does not
        // change which list this first response fills.
        int requestId = RequestSender.getInstance().requestCourseListByType(1, 0, getHttpCallback());
        pageActions.put(requestId, PageAction.TYPE_REFRESH);
        tabIndex = 0;
    }

    private void initViews() {
        KeZhanHeader header = (KeZhanHeader) findViewById(R.id.header_courseList);
        header.setTitle(getResources().getString(R.string.courseList_title));
        header.setRightImage(getResources().getDrawable(R.drawable.add_course));
        header.setMode(6);
        header.setIBtnListener(headerListener);

        tabView = (CourseTabView) findViewById(R.id.tab_selector);
        tabView.setTabSelectedListener(tabSelectListener);

        msgPage = (MsgPage) findViewById(R.id.mMsgPage);
        msgPage.setListViewScrollBar(true);
        // Same value as the count threshold of 20 that onHttpResult and handleCourseChange use to
        // choose the footer mode.
        msgPage.setAutoloadItemCnt(20);
        msgPage.setAutoLoadMore(true);
        msgPage.setRefreshListener(refreshListener);
        msgPage.setEmpty(1, emptyListener);

        emptyView = (BlankEmptyView) findViewById(R.id.emptyview);

        // The list stays hidden behind the loading placeholder until a successful
        // CourseListResponse makes it visible.
        msgPage.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showLoading();
    }

    /**
     * Pull-to-refresh handler; it reloads whichever tab is current.
     */
    private ListActionListener refreshListener = new ListActionListener() {
        @Override
        public void onBottomClick(int state) {
            super.onBottomClick(state);
            // Only the bottom state changes here; neither tab branch sends a request.
            msgPage.setBottomState(1);
            if (tabIndex == 0) {// 在上
            } else if(tabIndex == 1) {
            }
        }

        @Override
        public void bindRefreshView(NLPullRefreshView pullRefreshView) {
            if (tabIndex == 0) { // 本地课程
                // Tagged REFRESH, so an existing adapter has its data replaced and the refresh
                // indicator is completed when the response arrives.
                int requestId = RequestManager.getInstance().getCourseList(1, 0, getHttpCallback());
                pageActions.put(requestId, PageAction.TYPE_REFRESH);
            } else if(tabIndex == 1) { // 课站主课程
                int requestId = RequestManager.getInstance().getCourseList(1, 1, getHttpCallback());
                pageActions.put(requestId, PageAction.TYPE_REFRESH);
            }
        }
    };

    private CrudAdapter tabSelectListener = new CrudAdapter() {
        // Tab 0 selected. The list is detached and pending ids are dropped before anything else,
        // so a late response for tab 1 cannot land in this list. A cached adapter is shown without
        // a request; otherwise a fetch starts behind a loading dialog that onHttpResult hides.
        @Override
        public void onCreate() {
            msgPage.setListAdapter(null);
            pageActions.clear();
            if (orgCourseAdapter != null) {
                msgPage.setListAdapter(orgCourseAdapter);
            } else {
                int requestId = RequestSender.getInstance().requestCourseListByType(1, 0, getHttpCallback());
                pageActions.put(requestId, PageAction.TYPE_REFRESH);
                showLoadingDialog(getResources().getString(R.string.common_loading));
            }
            tabIndex = 0;
            ReportController.getInstance().reportEvent("e_orgCourseUpSelect"); // 在上列表显示
        }

        @Override
        public void onUpdate() {
            msgPage.setListAdapter(null);
            pageActions.clear();
            if (downCourseAdapter != null) {
                msgPage.setListAdapter(downCourseAdapter);
            } else {
                int requestId = RequestSender.getInstance().requestCourseListByType(1, 1, getHttpCallback());
                pageActions.put(requestId, PageAction.TYPE_REFRESH);
                showLoadingDialog(getResources().getString(R.string.common_loading));
            }
            tabIndex = 1;
            ReportController.getInstance().reportEvent("e_orgCourseDownSelect"); // 待上列表显示
        }
    };

    private HeaderButtonListener headerListener = new HeaderButtonListener() {
        @Override
        public void onBackClick() {
            ReportController.getInstance().reportEvent("e_orgCourseBack"); // 返回
            CourseListActivity.this.finish();
        }

        @Override
        public void onRightClick() {
            super.onRightClick();
            ReportController.getInstance().reportEvent("e_addLesson");
            // Request code 256 is matched in onActivityResult, which then switches to tab 1 and
            // reloads it.
            IntentUtil.startAddCourseWithPublic0(CourseListActivity.this, 256);
        }
    };

    private Marker adapterListener = new Marker() {
    };

    private CourseCallback itemListener = new CourseCallback() {
        @Override
        public void onCourseSelected(PCourseEntity entity) {
            // The outcome of this call is handled in onHttpResult according to the response class.
            RequestSender.getInstance().submitCourse(entity.id, getHttpCallback());
        }

        @Override
        public void onCourseChanged(PCourseEntity entity) {
        }
    };

    private ActionCallback emptyListener = new ActionCallback() {
        @Override
        public void onAction() {
            // Same action as the header's right button, including request code 256.
            IntentUtil.startAddCourseWithPublic0(CourseListActivity.this, 256);
            ReportController.getInstance().reportEvent("e_addLesson");
        }
    };

    private void dismissMenuDialog() {
        if (menuDialog != null) {
            menuDialog.dismiss();
            menuDialog = null;
        }
    }

    /**
     * Also clears the pending selection, but only when the dialog exists.
     */
    private void dismissEntityDialog() {
        if (entityDialog != null) {
            entityDialog.dismiss();
            entityDialog = null;
            pendingPosition = -1;
            pendingEntity = null;
        }
    }

    private void dismissConfirmDialog() {
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dialogs still showing are dismissed so none outlives the activity's window.
        dismissEntityDialog();
        dismissMenuDialog();
        dismissConfirmDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here without calling super, so the back event is reported once before
        // finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ReportController.getInstance().reportEvent("e_orgCourseBack"); // 返回
            finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {
        // Runs for every result, which also closes the dialog shown when a tab switch had to
        // fetch.
        hideLoadingDialog();
        if (result instanceof CourseListResponse) {
            CourseListResponse response = (CourseListResponse) result;
            if (response != null) {
                if (success) {
                    msgPage.setVisibility(View.VISIBLE);
                    emptyView.hide();
                    // tab 相关数据返回
                    orgCourseCount = response.courseList.local_count;
                    downCourseCount = response.courseList.kzw_count;
                    showKzwTab = response.courseList.show_kzw_tab;

                    // With the flag false, only the local count is shown, in a single left tab.
                    if (!showKzwTab) { // 如果科站主tab不显示
                        tabView.setOneTabLeft(orgCourseCount);
                    } else {
                        tabView.setCourseNum(orgCourseCount, downCourseCount);
                    }
                    // The list to fill is chosen by tabIndex when the response arrives; responses
                    // to requests sent before the last tab switch fill no list.
                    if (tabIndex == 0 && pageActions.containsKey(requestId)) { // 初始化 本地列表adapter
                        // The first response for this tab creates the adapter; an empty result
                        // passes null instead of the empty list.
                        if (orgCourseAdapter == null) {
                            if (response.courseList.result.size() <= 0) {
                                orgCourseAdapter = new CourseHasOnAdapter(null);
                            } else {
                                orgCourseAdapter = new CourseHasOnAdapter(response.courseList.result);
                            }
                            msgPage.setListAdapter(orgCourseAdapter);
                        } else {
                            // With an adapter already present, REFRESH replaces its data and
                            // completes the pull-refresh, while LOAD_MORE appends.
                            PageAction action = pageActions.get(requestId);
                            if (action == PageAction.TYPE_REFRESH) {
                                if (response.courseList.result.size() <= 0) {
                                    orgCourseAdapter.setData(null);
                                } else {
                                    orgCourseAdapter.setData(response.courseList.result);
                                }
                                msgPage.onRefreshComplete(success);
                            } else if (action == PageAction.TYPE_LOAD_MORE) {
                                orgCourseAdapter.appendData(response.courseList.result);
                            }
                        }
                        // The footer depends on the total count, not the page size: for example a
                        // local_count of 25 gives mode 10, and 7 gives mode 11.
                        if (orgCourseCount >= 20) {
                            orgCourseAdapter.setFooterMode(10);
                        } else {
                            orgCourseAdapter.setFooterMode(11);
                        }
                    } else if (tabIndex == 1 && pageActions.containsKey(requestId)) { // 待上列表
                        if (downCourseAdapter == null) {
                            if (response.courseList.result.size() <= 0) {
                                downCourseAdapter = new CourseNotOnAdapter(null);
                            } else {
                                downCourseAdapter = new CourseNotOnAdapter(response.courseList.result);
                            }
                            // Only this tab's adapter gets itemListener, so its items can trigger
                            // submitCourse.
                            downCourseAdapter.setCourseNotOnClickListener(itemListener);
                            msgPage.setListAdapter(downCourseAdapter);
                        } else {
                            PageAction action = pageActions.get(requestId);
                            if (action == PageAction.TYPE_REFRESH) {
                                if (response.courseList.result.size() <= 0) {
                                    downCourseAdapter.setData(null);
                                } else {
                                    downCourseAdapter.setData(response.courseList.result);
                                }
                                msgPage.onRefreshComplete(success);
                            } else if (action == PageAction.TYPE_LOAD_MORE) {
                                downCourseAdapter.appendData(response.courseList.result);
                            }
                        }
                        if (downCourseCount >= 20) {
                            downCourseAdapter.setFooterMode(10);
                        } else {
                            downCourseAdapter.setFooterMode(11);
                        }
                    }
                } else {
                    // A failed list shows the server message, or the generic error when it is
                    // empty. A pending pull-refresh is completed, and the placeholder switches to
                    // an error that retries on tap.
                    if (TextUtils.isEmpty(response.message)) {
                        showToast(getString(R.string.common_load_err));
                    } else {
                        showToast(response.message);
                    }
                    if (pageActions.get(requestId) == PageAction.TYPE_REFRESH) {
                        msgPage.onRefreshComplete(success);
                    }
                    initBlankView();
                }
            } else {
                showToast("网络请求失败");
                initBlankView();
            }
        } else if (result instanceof CourseStatusParser) {
            // A successful status change updates the lists locally from the pending selection
            // instead of refetching.
            CourseStatusParser response = (CourseStatusParser) result;
            if (response != null && success) {
                handleCourseChange(pendingPosition, pendingEntity);
            } else {
                if (response != null && !TextUtils.isEmpty(response.message)) {
                    showToast(response.message);
                } else {
                    showToast(getString(R.string.common_load_err));
                }
            }
        } else if (result instanceof EmptyResponse) {
            EmptyResponse emptyResponse = (EmptyResponse) result;
            // After a successful submit, only tab 0 is reloaded.
            if (emptyResponse != null && success) {
                showToast("提交成功");
                if (tabIndex == 0) {
                    int reqId = RequestSender.getInstance().requestCourseListByType(1, 0, getHttpCallback());
                    pageActions.put(reqId, PageAction.TYPE_REFRESH);
                }
            } else {
                if (emptyResponse != null && !TextUtils.isEmpty(emptyResponse.message)) {
                    showToast(emptyResponse.message);
                } else {
                    showToast(getString(R.string.common_load_err));
                }
            }
        } else if (result instanceof DiscardResponse) {
            // After a successful discard, the current tab is reloaded.
            DiscardResponse discardResponse = (DiscardResponse) result;
            if (discardResponse != null && success) {
                showToast("删除成功");
                if (tabIndex == 0) { // 本地在上课程
                    int reqId =  RequestSender.getInstance().requestCourseListByType(1, 0, getHttpCallback());
                    pageActions.put(reqId, PageAction.TYPE_REFRESH);
                } else if (tabIndex == 1) { // 课站主待上课程
                    int reqId =  RequestSender.getInstance().requestCourseListByType(1, 1, getHttpCallback());
                    pageActions.put(reqId, PageAction.TYPE_REFRESH);
                }
            } else {
                if (discardResponse != null && !TextUtils.isEmpty(discardResponse.message)) {
                    showToast(discardResponse.message);
                } else {
                    showToast(getString(R.string.common_load_err));
                }
            }
        }
    }

    /**
     * Applies a course status change to the cached adapters and counts without a network call.
     * Position 1 calls bringToTop on the current tab's adapter and lowers that tab's count.
     * Position 2 calls bringToTop on orgCourseAdapter, adds the entity to the top of
     * downCourseAdapter if it exists, and moves one from orgCourseCount to downCourseCount.
     * Position 3 does the reverse. Position 5 only reloads tab 1. For example, counts 20/3 with
     * position 2 become 19/4, and tab 0's footer turns to mode 11.
     */
    private void handleCourseChange(int position, PCourseEntity entity) {
        if (position == 1) {
            if (tabIndex == 0) { // 在上课程
                orgCourseAdapter.bringToTop(entity.id);
                orgCourseCount--;
            } else if (tabIndex == 1) { // 待上课程
                downCourseAdapter.bringToTop(entity.id);
                downCourseCount--;
            }
        } else if (position == 2) {
            orgCourseAdapter.bringToTop(entity.id);
            if (downCourseAdapter != null) {
                downCourseAdapter.addToTop(entity);
            }
            downCourseCount++;
            orgCourseCount--;
        } else if (position == 3) {
            downCourseAdapter.bringToTop(entity.id);
            orgCourseAdapter.addToTop(entity);
            downCourseCount--;
            orgCourseCount++;
        } else if (position == 5) {
            // Returns early, so the tab labels and adapters are left for the reload to update.
            int requestId = RequestManager.getInstance().getCourseList(1, 1, getHttpCallback());
            pageActions.put(requestId, PageAction.TYPE_REFRESH);
            return;
        }
        // Other position values reach this point with the counts unchanged and only refresh the
        // labels and adapter.
        tabView.setCourseNum(orgCourseCount, downCourseCount);
        // A count that reaches 0 gets a fresh empty adapter, and its listener is attached again
        // because the new object has none.
        if (downCourseCount == 0) {
            downCourseAdapter = new CourseNotOnAdapter(null);
            downCourseAdapter.setCourseNotOnClickListener(itemListener);
        }
        if (orgCourseCount == 0) {
            orgCourseAdapter = new CourseHasOnAdapter(null);
            orgCourseAdapter.setCourseListener(adapterListener);
        }
        // Footer mode is recomputed from the new count, and the current tab's adapter is set on
        // the list again.
        if (tabIndex == 0) {
            if (orgCourseCount >= 20) {
                orgCourseAdapter.setFooterMode(10);
            } else {
                orgCourseAdapter.setFooterMode(11);
            }
            msgPage.setListAdapter(orgCourseAdapter);
        } else if (tabIndex == 1) {
            if (downCourseCount >= 20) {
                downCourseAdapter.setFooterMode(10);
            } else {
                downCourseAdapter.setFooterMode(11);
            }
            msgPage.setListAdapter(downCourseAdapter);
        }
    }

    /**
     * Switches the placeholder to its error state; a tap shows loading and retries the current
     * tab's list as a REFRESH.
     */
    private void initBlankView() {
        emptyView.showError();
        emptyView.setBlankListener(new BlankEmptyView.OnBlankListener() {

            @Override
            public void onBlankClick() {
                emptyView.showLoading();
                if (CourseListActivity.this.tabIndex == 0) {
                    int requestId = RequestSender.getInstance().requestCourseListByType(1, 0, getHttpCallback());
                    pageActions.put(requestId, PageAction.TYPE_REFRESH);
                } else if (CourseListActivity.this.tabIndex == 1) {
                    int requestId = RequestSender.getInstance().requestCourseListByType(1, 1, getHttpCallback());
                    pageActions.put(requestId, PageAction.TYPE_REFRESH);
                }
            }
        });
    }

    /**
     * Code 256 switches to tab 1 and reloads it. Code 257 reloads the current tab and drops the
     * other tab's cached adapter, so selecting that tab later fetches it again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 256) { // 添加课程
                tabView.highlightOnTab();
                tabIndex = 1;
                int reqId = RequestSender.getInstance().requestCourseListByType(1, 1, getHttpCallback());
                pageActions.put(reqId, PageAction.TYPE_REFRESH);
            } else if (requestCode == 257) {
                if (tabIndex == 0) {
                    int reqId = RequestSender.getInstance().requestCourseListByType(1, 0, getHttpCallback());
                    pageActions.put(reqId, PageAction.TYPE_REFRESH);
                    downCourseAdapter = null;
                } else if (tabIndex == 1) {
                    int reqId = RequestSender.getInstance().requestCourseListByType(1, 1, getHttpCallback());
                    pageActions.put(reqId, PageAction.TYPE_REFRESH);
                    orgCourseAdapter = null;
                }
            }
        }
    }

    /**
     * The push listener is registered on every resume and removed in onStop, so it is only
     * attached while the activity is in the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        JPushController.getInstance().addListener(pushListener);
    }

    @Override
    protected void onStop() {
        super.onStop();

        JPushController.getInstance().removeListener(pushListener);
    }
}
