/*
 * Presents the job list as a selectable list and returns the chosen jobs to the screen that
 * started it. readIntent takes a job-id string from the key_public extra, and onCreate then sends
 * the list request and records its id. Each tracked list result fills a JobRadioAdapter, created
 * on the first non-empty load and refilled on later ones, and reapplies the preselection. A tap on
 * the header's right button puts the adapter's selection into the result under the same key_public
 * extra and finishes. Pull-to-refresh and the error view's retry both resend the request through
 * loadRequestIds.
 */
package com.veldato.kezhansas.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.adapter.JobRadioAdapter;
import com.veldato.kezhansas.component.BlankEmptyView;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.entity.PJobEntity;
import com.veldato.kezhansas.http.RequestManager;
import com.veldato.kezhansas.http.category.JobListParser;
import com.veldato.kezhansas.listener.ActionCallback;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.listener.JobCallback;
import com.veldato.kezhansas.msglist.MsgPage;
import com.veldato.kezhansas.msglist.NLPullRefreshView;
import com.veldato.kezhansas.msglist.listener.ListActionListener;
import com.veldato.kezhansas.util.IntentUtil;

import java.util.ArrayList;

public class JobListActivity extends BaseTaskActivity {
    /**
     * Job ids handed in by the caller. After every non-empty load they go to the adapter's
     * selectByIds to preselect rows; null or empty skips this.
     */
    private String publicKey;

    private KeZhanHeader header;
    private MsgPage msgPage;
    private BlankEmptyView emptyView;

    private JobRadioAdapter adapter;

    /**
     * Ids of list requests from onCreate, pull-to-refresh and retry. onHttpResult handles only
     * these, and none are ever removed.
     */
    private ArrayList<Integer> loadRequestIds = new ArrayList<Integer>();
    private ArrayList<PJobEntity> jobList = new ArrayList<PJobEntity>();

    private void readIntent() {
        Intent intent = this.getIntent();
        publicKey = intent.getStringExtra("key_public");
    }

    private void initViews() {
        header = (KeZhanHeader) findViewById(R.id.header_job_list);
        header.setMode(2);
        header.setTxtRight(getString(R.string.common_ok));
        header.setIBtnListener(new HeaderButtonListener() {
            @Override
            public void onLeftClick() {
                JobListActivity.this.finish();
            }

            @Override
            public void onRightClick() {
                super.onRightClick();

                // The adapter exists only after a successful load with at least one job. Before
                // that, the caller gets RESULT_CANCELED and no data.
                if(adapter != null){
                    ArrayList<PJobEntity> list = adapter.getFlowView();
                    Intent it = new Intent();
                    // This local list hides the field of the same name. It copies the adapter's
                    // selection into a new ArrayList, which goes into the extra reusing the
                    // key_public key: the input was an id string, but the output holds job
                    // entities.
                    ArrayList<PJobEntity> jobList = new ArrayList<PJobEntity>();
                    jobList.addAll(list);

                    it.putExtra("key_public", jobList);
                    JobListActivity.this.setResult(Activity.RESULT_OK, it);
                }else{
                    JobListActivity.this.setResult(Activity.RESULT_CANCELED);
                }

                JobListActivity.this.finish();
            }
        });
        String strJobName = this.getResources().getString(R.string.staff_job);
        header.setTitle(strJobName);

        msgPage = (MsgPage) findViewById(R.id.job_list);
        msgPage.setOnItemClickListener(itemClickListener);
        msgPage.setRefreshListener(refreshListener);
        msgPage.setEmpty(View.GONE, emptyClickListener);
        emptyView = (BlankEmptyView) findViewById(R.id.emptyview);
        // The list stays hidden behind the loading empty view until the first tracked result.
        msgPage.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showLoading();
    }

    private void setupEmptyView(){
        emptyView.showErrorState();
        emptyView.setBlankListener(new BlankEmptyView.BlankListener() {
            @Override
            public void onBlankClick() {
                emptyView.showLoading();

                int requestId = RequestManager.getInstance().getPostList(JobListActivity.this.getHttpCallback());
                loadRequestIds.add(requestId);
            }
        });
    }


    /********************************
     ********************************
     * 事件
     ********************************
     *******************************/
    private ActionCallback emptyClickListener = new ActionCallback() {
        @Override
        public void onAction(){
        }
    };

    private ListActionListener refreshListener = new ListActionListener() {
        @Override
        public void bindRefreshView(NLPullRefreshView refreshView) {
            // Each pull-down sends a fresh list request and tracks its id so its reply is handled
            // like the first load.
            int requestId = RequestManager.getInstance().getPostList(JobListActivity.this.getHttpCallback());
            loadRequestIds.add(requestId);
        }
    };

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if(adapter != null){
                // Taps are forwarded to the adapter by position. Before the first non-empty load
                // creates it, a tap does nothing.
                adapter.createViewForType(position);
            }
        }
    };

    @Override
    protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {
        if(loadRequestIds.contains(requestId)) {
            // The loading dialog is hidden only for tracked ids, not for every result.
            hideLoadingDialog();

            if (result instanceof JobListParser) {
                // The pull indicator is completed with true for every list result, even when the
                // load failed.
                msgPage.onRefreshComplete(true);
                JobListParser parser = (JobListParser) result;
                if (parser != null && success) {
                    msgPage.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    emptyView.stopLoading();

                    if(parser.jobs != null && parser.jobs.size() > 0) {
                        // The adapter is built once, on the first non-empty list, and attached to
                        // the MsgPage; later loads only call setData, so the list keeps the same
                        // adapter and its job-click listener.
                        if (adapter == null) {
                            adapter = new JobRadioAdapter(parser.jobs);
                            adapter.setFooterMode(11);
                            msgPage.setListAdapter(adapter);
                            adapter.setStaffJobItemClickListener(new JobCallback(){
                                 @Override
                                 public void onJobSelected(PJobEntity job){
                                     super.onJobSelected(job);
                                     // Opens the add-job screen for the tapped job's id.
                                     IntentUtil.startAddJob(JobListActivity.this, job.id);
                                 }
                            });
                        } else {
                            adapter.setData(parser.jobs);
                        }

                        // Preselection is applied after every non-empty load, including refreshes.
                        if(publicKey!=null && publicKey.length() > 0) {
                            adapter.selectByIds(publicKey);
                        }


                    } else {
                        // With no jobs the header switches to mode 1. An adapter from an earlier
                        // load keeps its old rows, because setData is not called.
                        header.setMode(1);
                    }

                } else {
                    // A failed result shows the error state with a retry tap. The list's
                    // visibility is left as it was.
                    setupEmptyView();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_list_layout);

        // publicKey must be read before the request goes out, because onHttpResult uses it when
        // the reply arrives.
        readIntent();
        initViews();

        int requestId = RequestManager.getInstance().getPostList(getHttpCallback());
        loadRequestIds.add(requestId);
    }
}
