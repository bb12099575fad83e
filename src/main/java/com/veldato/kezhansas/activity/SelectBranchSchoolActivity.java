/*
 * Loads the list chosen by the launch extra "key_public" and returns the tapped item to the
 * caller. Type 4 (the default) requests branch schools and type 5 employees, and each type also
 * sets the header title. The same request is resent on pull-down refresh and on retry after a
 * failure, and every id is added to requestIds. onHttpResult accepts any recorded id, fills or
 * refills one BranchSchoolAdapter from either response type, and swaps the loading view for the
 * list. A tapped row goes back to the caller in the result under "key_public".
 */
package com.veldato.kezhansas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.adapter.BranchSchoolAdapter;
import com.veldato.kezhansas.component.BlankEmptyView;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.entityv2.PBranchSchoolEntity;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.response.BranchSchoolListResponse;
import com.veldato.kezhansas.http.response.SelectBranchSchoolResponse;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.msglist.MsgPage;
import com.veldato.kezhansas.msglist.NLPullRefreshView;
import com.veldato.kezhansas.msglist.listener.ListActionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc: 选择分校
 */
public class SelectBranchSchoolActivity extends BaseTaskActivity {

    private KeZhanHeader header;
    private MsgPage msgPage;
    private BlankEmptyView emptyView;

    private BranchSchoolAdapter adapter;

    /**
     * 4 or 5 picks what is loaded; any other value sets no title and sends no request, so the
     * loading view stays.
     */
    private int selectType;
    /**
     * Ids are never removed, so a reply to any earlier request from this screen is still accepted.
     */
    private ArrayList<Integer> requestIds = new ArrayList<>();

    private ListActionListener refreshListener = new ListActionListener() {
        @Override
        public void bindRefreshView(NLPullRefreshView refreshView) {
            // The refresh indicator ends at once; the reply to the new request then refills the
            // adapter.
            msgPage.completeRefresh(true);

            if (selectType == 4) {
                int requestId = RequestSender.getInstance().requestStatsSaleGetBschs(getHttpCallback());
                requestIds.add(requestId);
            } else if (selectType == 5) {
                int requestId = RequestSender.getInstance().requestGetEmployee(getHttpCallback());
                requestIds.add(requestId);
            }
        }

        @Override
        public void onBottomClick(int state) {
            super.onBottomClick(state);
        }
    };

    // 读intent
    private void readIntent() {
        // Defaults to 4 when the extra is missing. Must run before initViews, which reads
        // selectType for the title and the first request.
        selectType = getIntent().getIntExtra("key_public", 4);
    }

    private void initViews() {
        header = (KeZhanHeader) findViewById(R.id.select_branch_school_header);
        header.setMode(1);
        if (selectType == 4) {
            header.setTitle(getString(R.string.select_branch_school_title));
        } else if (selectType == 5) {
            header.setTitle(getResources().getString(R.string.statistical_teacher_select_teacher_name));
        }

        header.setIBtnListener(new HeaderButtonListener() {
            @Override
            public void onButtonClick() {
                finish();
            }
        });

        msgPage = (MsgPage) findViewById(R.id.msgpage);
        msgPage.setListViewScrollBar(true);
        msgPage.setAutoloadItemCnt(20);
        msgPage.setAutoLoadMore(true);
        msgPage.setRefreshListener(refreshListener);
        emptyView = (BlankEmptyView) findViewById(R.id.emptyview);
        emptyView = (BlankEmptyView) findViewById(R.id.emptyview);
        // The list stays hidden behind the loading view until the first successful reply.
        msgPage.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showLoading();
        msgPage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                adapter.createViewForType(i);
                // The tapped row's entity becomes the result, finished with RESULT_OK; rows whose
                // item is null are ignored.
                PBranchSchoolEntity entity = (PBranchSchoolEntity) adapter.getItem(i);
                if (entity != null) {
                    Intent intent = new Intent();
                    intent.putExtra("key_public", entity);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        // First load; the same choice of request by type is repeated in the refresh listener and
        // in retryLoad.
        if (selectType == 4) {
            int requestId = RequestSender.getInstance().requestStatsSaleGetBschs(getHttpCallback());
            requestIds.add(requestId);
        } else if (selectType == 5) {
            int requestId = RequestSender.getInstance().requestGetEmployee(getHttpCallback());
            requestIds.add(requestId);
        }
    }

    /**
     * Called when a reply is unsuccessful. It turns the empty view into a retry prompt; retrying
     * shows loading again and resends the request for selectType, recording its id.
     */
    private void retryLoad() {
        emptyView.showRetry();
        emptyView.setBlankListener(new BlankEmptyView.BlankListener() {
            @Override
            public void onRetry() {
                emptyView.showLoading();
                if (selectType == 4) {
                    int requestId = RequestSender.getInstance().requestStatsSaleGetBschs(getHttpCallback());
                    requestIds.add(requestId);
                } else if (selectType == 5) {
                    int requestId = RequestSender.getInstance().requestGetEmployee(getHttpCallback());
                    requestIds.add(requestId);
                }
            }
        });
    }

    @Override
    protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {
        // contains lets through a reply to any request ever sent from this screen.
        if (requestIds.contains(requestId)) {
            hideLoadingDialog();
            // Both response types are handled the same way. SelectBranchSchoolResponse reads
            // branchSchool.list and BranchSchoolListResponse reads selectSchool.list.
            if (result instanceof SelectBranchSchoolResponse) {
                msgPage.completeRefresh(true);
                SelectBranchSchoolResponse response = (SelectBranchSchoolResponse) result;
                if (response != null && success) {
                    // On success the list replaces the loading view even when branchList is empty.
                    msgPage.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    emptyView.hideLoading();

                    List<PBranchSchoolEntity> branchList = response.branchSchool.list;
                    // An empty first list creates no adapter, so the shown list has none until a
                    // non-empty reply. Once an adapter exists, an empty list leaves the old rows.
                    if (adapter == null) {
                        if (branchList != null && branchList.size() > 0) {
                            adapter = new BranchSchoolAdapter(branchList);
                            adapter.setFooterMode(11);
                            msgPage.setListAdapter(adapter);
                        }
                    } else {
                        if (branchList != null && branchList.size() > 0) {
                            adapter.setData(branchList);
                        }
                    }
                } else {
                    // Failure or a null reply switches the empty view to its retry state.
                    retryLoad();
                }
            } else if (result instanceof BranchSchoolListResponse) {
                msgPage.completeRefresh(true);
                BranchSchoolListResponse response = (BranchSchoolListResponse) result;
                if (response != null && success) {
                    msgPage.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    emptyView.hideLoading();

                    List<PBranchSchoolEntity> branchList = response.selectSchool.list;
                    if (adapter == null) {
                        if (branchList != null && branchList.size() > 0) {
                            adapter = new BranchSchoolAdapter(branchList);
                            adapter.setFooterMode(11);
                            msgPage.setListAdapter(adapter);
                        }
                    } else {
                        if (branchList != null && branchList.size() > 0) {
                            adapter.setData(branchList);
                        }
                    }
                } else {
                    retryLoad();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_branch_school_layout);

        readIntent();
        initViews();
    }
}
