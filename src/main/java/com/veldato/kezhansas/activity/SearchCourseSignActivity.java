/*
 * Searches the sign records of one course, whose id comes from "course_id", by a keyword typed
 * into the search header, and loads the results page by page. reload starts again from the first
 * page and footer clicks load the next page; both go through requestSignList, which records the id
 * as the only list reply to accept. The firstPage flag tells onHttpResult whether a reply replaces
 * the rows and whether a failure or empty result shows the empty view. Choosing the update action
 * on a row opens a confirm dialog that submits a course sign for that record. A successful submit
 * reloads the search and makes the back action report RESULT_OK.
 */
package com.veldato.kezhansas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.veldato.common.log.LogUtils;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.adapter.SignDetailAdapter;
import com.veldato.kezhansas.activity.dialog.TipsConfirmDialog;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.component.BlankEmptyView;
import com.veldato.kezhansas.component.SearchHeader;
import com.veldato.kezhansas.listener.SixActionAdapter;
import com.veldato.kezhansas.listener.CourseSignAdapter;
import com.veldato.kezhansas.listener.ResultCallback;
import com.veldato.kezhansas.entityv2.PCourseSignInfoEntity;
import com.veldato.kezhansas.entityv2.PCourseSignInfoListEntity;
import com.veldato.kezhansas.entityv2.PPageEntity;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.response.CourseSignInfoListResponse;
import com.veldato.kezhansas.http.response.SignOperateResponse;
import com.veldato.kezhansas.msglist.MsgPage;
import com.veldato.kezhansas.msglist.NLPullRefreshView;
import com.veldato.kezhansas.msglist.listener.ListActionListener;
import com.veldato.kezhansas.msglist.PageNavUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchCourseSignActivity extends BaseTaskActivity {

    private SearchHeader searchHeader;
    private MsgPage listPage;
    private BlankEmptyView emptyView;
    private SignDetailAdapter adapter;

    /**
     * An empty keyword sends no request; it clears the rows instead.
     */
    private String keyword = "" ;
    private String courseId = "" ;

    private TipsConfirmDialog loadingDialog;

    private List<Integer> requestIds = new ArrayList<Integer>();
    /**
     * Id of the most recently sent list request; replies to earlier list requests are ignored.
     */
    private int listRequestId = -1;

    /**
     * True for a reload and false for a footer load. It decides whether the old rows are cleared
     * and whether a failure or empty reply shows the empty view.
     */
    private boolean firstPage = true;
    /**
     * Set once a sign operation succeeds; onBackPressed turns it into RESULT_OK.
     */
    private boolean resultChanged = false;

    private void readIntentExtras() {
        Intent intent = getIntent();
        courseId = intent.getStringExtra("course_id");
        LogUtils.logInfo(TAG,"courseId=="+courseId);
    }

    private void initViews() {
        searchHeader = (SearchHeader) findViewById(R.id.header_search);
        searchHeader.setSearchMaxLength(20);
        searchHeader.setHintType(3);

        // onAccept goes back. Both text callbacks store the text and reload when it is non-empty;
        // otherwise they clear the adapter's rows without sending any request.
        searchHeader.setSearchListener(new SixActionAdapter() {
            @Override
            public void onAccept() {
                onBackPressed();
            }

            @Override
            public void onAcceptText(String key) {
                keyword = key;
                if (!TextUtils.isEmpty(keyword)) {
                    reload();
                } else {
                    if (adapter != null) {
                        adapter.setData((List) null);
                    }
                }
            }

            @Override
            public void onRejectText(String text) {
                keyword = text;
                if (!TextUtils.isEmpty(keyword)) {
                    reload();
                } else {
                    if (adapter != null) {
                        adapter.setData((List) null);
                    }
                }
            }
        });
        searchHeader.setInputTxt(keyword);

        listPage = (MsgPage) findViewById(R.id.lv_container);
        // Pull-down is turned off, so new pages are loaded only through the footer click.
        listPage.setEnablePullDown(false);
        listPage.setRefreshListener(refreshListener);
        // Created empty before any search, so the footer handler and onHttpResult can use it
        // without null checks.
        if (adapter == null) {
            adapter = new SignDetailAdapter(null);
        }
        adapter.setBottomItemClickListener(signListener);
        listPage.setListAdapter(adapter);

        emptyView = (BlankEmptyView) findViewById(R.id.view_empty);
    }

    /**
     * Called before each new dialog and in onDestroy, so at most one dialog is open and none
     * outlives the activity.
     */
    private void dismissDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    private CourseSignAdapter signListener = new CourseSignAdapter() {
        @Override
        public void onSignIn(PCourseSignInfoEntity entity) {
        }

        @Override
        public void onSignOut(PCourseSignInfoEntity entity) {
        }

        @Override
        public void onSignUpdated(final PCourseSignInfoEntity entity) {
            showSignDialog(entity);
        }
    };

    /**
     * Confirming the dialog submits a course sign using the record's id and cid; onHttpResult
     * handles the reply as a SignOperateResponse.
     */
    private void showSignDialog(final PCourseSignInfoEntity entity) {
        dismissDialog();
        loadingDialog = new TipsConfirmDialog(SearchCourseSignActivity.this, R.style.MyDialogBg);
        loadingDialog.show();

        loadingDialog.setCallback(new ResultCallback() {
            @Override
            public void onData(Object data) {
                int id = RequestSender.getInstance().requestSubmitCourseSign(entity.id, entity.cid, getHttpCallback());
                requestIds.add(id);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void showEmptyView() {
        emptyView.showError();
    }

    private ListActionListener refreshListener = new ListActionListener() {
        @Override
        public void bindRefreshView(NLPullRefreshView nlRefreshView) {
        }

        @Override
        public void onBottomClick(int state) {
            // Updates the footer state, then asks for the page after the stored page entity.
            // Nothing is sent if no page entity has been stored.
            adapter.updateFooterState(1);
            PPageEntity page = adapter.getPageEntity();
            if (page != null) {
                loadPage(page);
            }
        }
    };

    public void reload() {
        firstPage = true;
        requestSignList(null);
    }

    private void loadPage(PPageEntity page) {
        firstPage = false;
        requestSignList(page);
    }

    /**
     * A reload passes a null page and a footer load passes the stored one. Each new id replaces
     * listRequestId, so replies to earlier list requests that are still in flight are dropped.
     */
    private void requestSignList(PPageEntity page) {
        int id = RequestSender.getInstance().requestCourseSignList(courseId, PageNavUtil.nextPage(page), -1, keyword, getHttpCallback());
        requestIds.add(id);
        listRequestId = id;
    }

    @Override
    protected void onHttpResult(Object request, boolean success, int resultCode, int requestId, int stage) {
        if (requestIds.contains(requestId) == false) {
            return;
        }
        if (request instanceof CourseSignInfoListResponse) {
            // For example, a search for "ab" and then one for "abc" send two requests. If the "ab"
            // reply arrives last, its id no longer matches listRequestId and it is ignored.
            if (requestId != listRequestId) {
                return;
            }
            CourseSignInfoListResponse response = (CourseSignInfoListResponse) request;
            if (response == null || response.success == false) {
                listPage.finishRefresh(false);
                // A failed first page shows the error view. A failed later page only ends the
                // refresh and keeps the rows already loaded.
                if (firstPage) {
                    showEmptyView();
                    return;
                }

            } else {
                listPage.finishRefresh(true);

                listPage.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                emptyView.stopLoading();

                PCourseSignInfoListEntity list = response.courseSignInfoList;
                if (list == null || list.list == null || list.list.size() <= 0) {
                    if (firstPage) {
                        listPage.setEmpty(10);
                    }
                } else {
                    List<PCourseSignInfoEntity> result = list.list;
                    for(PCourseSignInfoEntity info : result) {
                        // Every row in the reply is tagged with tab_type 1 before it is added.
                        info.tab_type = 1;
                    }
                    // A first-page reply clears the existing rows before appending, so a reload
                    // replaces them; later pages append.
                    if (firstPage && adapter.getData() != null) {
                        adapter.getData().clear();
                    }
                    adapter.appendData(result);
                }

                if (list != null && list.page != null) {
                    PPageEntity page = list.page;
                    // Page 1 of 3 sets footer mode 10 and stores the page so the next footer click
                    // asks for the page after it; page 3 of 3 sets mode 11. The footer is left
                    // unchanged when the reply carries no page info.
                    if (page.page < page.total) {
                        adapter.setFooterMode(10);
                        adapter.setPageEntity(page);
                    } else {
                        adapter.setFooterMode(11);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        } else if (request instanceof SignOperateResponse) {
            SignOperateResponse response = (SignOperateResponse) request;
            if (response == null || response.success == false) {
                showToast("操作失败");
            } else {
                showToast("操作成功");
                resultChanged = true;
                reload();
            }
            LogUtils.logInfo(TAG, "CODE==" + (response != null ? response.code : response));
        }
    }

    @Override
    public void onBackPressed() {
        // The caller gets RESULT_OK only after at least one successful sign operation; otherwise
        // the default result is left as is.
        if (resultChanged) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_course_sign);
        readIntentExtras();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissDialog();
    }
}
