/*
 * Shows the staff roles fetched from the server and hands the tapped role back to the screen that
 * opened this one. onCreate builds the views with the list hidden behind a loading placeholder,
 * then sends the first role list request. Pull-to-refresh and the error placeholder's retry send
 * the same request again. Every request id is kept in requestIds, and onHttpResult acts only on
 * replies whose id is in that list. A successful reply swaps the placeholder for the list and
 * either builds the adapter or replaces its rows; a failed one shows the error state with retry.
 */
package com.veldato.kezhansas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.adapter.RoleAdapter;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.component.BlankEmptyView;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.listener.ActionCallback;
import com.veldato.kezhansas.listener.StaffRoleCallback;
import com.veldato.kezhansas.entityv2.PStaffDetailRoleEntity;
import com.veldato.kezhansas.util.IntentUtil;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.response.StaffDetailRoleListResponse;
import com.veldato.kezhansas.msglist.MsgPage;
import com.veldato.kezhansas.msglist.NLPullRefreshView;
import com.veldato.kezhansas.msglist.listener.ListActionListener;

import java.util.ArrayList;
import java.util.List;

public class RoleListActivity extends BaseTaskActivity {

    private KeZhanHeader header;
    private MsgPage listPage;
    private RoleAdapter adapter;
    private BlankEmptyView emptyView;

    /**
     * Ids of every role list request this screen has sent. Ids are never removed, so a late reply
     * to an older request is still accepted.
     */
    private ArrayList<Integer> requestIds = new ArrayList<Integer>();

    /**
     * Must run after setContentView, because every view is looked up by id. The list stays hidden
     * and the placeholder shows loading until the first reply arrives.
     */
    private void initViews() {
        header = (KeZhanHeader) findViewById(R.id.header_job_list);
        header.setMode(1);
        header.setIBtnListener(new HeaderButtonListener() {
            @Override
            public void onBtnClick() {
                finish();
            }
        });
        String title = this.getResources().getString(R.string.staff_job);
        header.setTitle(title);

        listPage = (MsgPage) findViewById(R.id.job_list);
        listPage.setOnItemClickListener(itemClickListener);
        listPage.setRefreshListener(refreshListener);
        listPage.setEmpty(8, emptyListener);

        emptyView = (BlankEmptyView) findViewById(R.id.emptyview);

        listPage.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showLoading();

    }

    /**
     * Puts the placeholder into its error state and makes a tap on it show loading and resend the
     * request, recording the new id.
     */
    private void setupEmptyView() {
        emptyView.showError();
        emptyView.setBlankListener(new BlankEmptyView.BlankListener() {
            @Override
            public void onBlankClick() {
                emptyView.showLoading();
                int id = RequestSender.getInstance().requestRoleList(getHttpCallback());
                requestIds.add(id);
            }
        });
    }

    private ActionCallback emptyListener = new ActionCallback() {
        @Override
        public void onAction() {

        }
    };

    /**
     * A pull-down resends the whole list request; onHttpResult ends the refresh when the reply
     * comes in.
     */
    private ListActionListener refreshListener = new ListActionListener() {
        @Override
        public void bindRefreshView(NLPullRefreshView nlRefreshView) {
            int id = RequestSender.getInstance().requestRoleList(getHttpCallback());
            requestIds.add(id);
        }
    };

    /**
     * Passes the tapped role back to the caller under "key_entity" with RESULT_OK, then closes.
     * Taps are ignored until the first successful reply has created the adapter.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            if (adapter == null) {
                return;
            }
            PStaffDetailRoleEntity s = (PStaffDetailRoleEntity) adapter.getItem(position);
            Intent i = new Intent();
            i.putExtra("key_entity",s);
            setResult(RESULT_OK,i);
            finish();
        }
    };

    /**
     * Given to the adapter; opens the role detail screen for the role's id rather than returning
     * the role.
     */
    private StaffRoleCallback entityListener = new StaffRoleCallback() {
        @Override
        public void onStaffRoleSelected(PStaffDetailRoleEntity s) {
            IntentUtil.startRoleDetail(RoleListActivity.this,s.id);
        }
    };

    /**
     * Drops replies to requests this screen did not send, hides the loading dialog, and handles
     * only role list responses.
     */
    @Override
    protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {
        if (requestIds.contains(requestId) == false) {
            return;
        }
        hideLoadingDialog();
        if (result instanceof StaffDetailRoleListResponse) {
            // The refresh indicator is finished as successful for any role list reply, whether it
            // succeeded or failed.
            listPage.finishRefresh(true);
            StaffDetailRoleListResponse response = (StaffDetailRoleListResponse) result;

            if (response == null) {
                setupEmptyView();
                return;
            }

            if (success) {

                listPage.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                emptyView.stopLoading();

                ArrayList<PStaffDetailRoleEntity> list = response.staffList;
                // The first successful reply creates the adapter, using null when the list is
                // empty, and attaches it. Later replies replace the rows instead of appending, so
                // an empty reply clears the list.
                if (adapter == null) {
                    if (list != null && list.size() > 0) {
                        adapter = new RoleAdapter(list);
                    } else {
                        adapter = new RoleAdapter(null);
                    }
                    adapter.setFooterMode(11);
                    listPage.setListAdapter(adapter);
                    adapter.setListener(entityListener);
                } else {
                    if (list != null && list.size() > 0) {
                        adapter.setData(list);
                    } else {
                        adapter.setData((List<PStaffDetailRoleEntity>) null);
                    }
                }
            } else {
                setupEmptyView();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_list_layout);
        initViews();

        // Sent after initViews so the reply can update views that already exist.
        int id = RequestSender.getInstance().requestRoleList(getHttpCallback());
        requestIds.add(id);

    }
}
