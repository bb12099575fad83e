/*
 * Shows a paged list of teachers for the source id passed in as "key_public", and returns the
 * tapped teacher to the caller as a "key_public" extra with RESULT_OK. onCreate reads the intent,
 * sets up the MsgPage list, then asks RequestManager for page 1. Each request id that comes back
 * is stored in pageActions with the action it served, so onHttpResult can tell a refresh from a
 * load-more and skip results it did not ask for. Pull-to-refresh and a RESULT_OK from the
 * add-teacher screen both rerun the page-1 request as a refresh. The adapter is created by the
 * first matching result and is only updated after that.
 */
package com.veldato.kezhansas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.adapter.TeacherAdapter;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.entity.PTeacherEntity;
import com.veldato.kezhansas.util.IntentUtil;
import com.veldato.kezhansas.http.RequestManager;
import com.veldato.kezhansas.http.category.TeacherListParser;
import com.veldato.kezhansas.msglist.MsgPage;
import com.veldato.kezhansas.msglist.NLPullRefreshView;
import com.veldato.kezhansas.msglist.PageAction;
import com.veldato.kezhansas.msglist.listener.ListActionListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SelectTeacherListActivity extends BaseTaskActivity {
    private TeacherAdapter teacherAdapter;
    private MsgPage msgPage;
    /**
     * Maps each request id returned by getTeacherList to the action it served; onHttpResult
     * updates the list only for ids that are keys here.
     */
    private Map<Integer, PageAction> pageActions = new HashMap<Integer, PageAction>();
    private String sourceId = "";

    /**
     * Request code for the add-teacher screen; the list is refreshed only when a RESULT_OK comes
     * back with this code.
     */
    private final int requestCode = 256;

    private void loadIntentData() {
        Intent intent = getIntent();
        // getStringExtra returns null when the caller sent no "key_public", which replaces the
        // empty default.
        sourceId = intent.getStringExtra("key_public");
    }

    private void initViews() {
        KeZhanHeader header = (KeZhanHeader) findViewById(R.id.header_selectTeacher);
        header.setMode(1);
        header.setTitle(getString(R.string.selectTeacher_title));
        header.setIBtnListener(this.headerListener);

        msgPage = (MsgPage) findViewById(R.id.mMsgPage);
        msgPage.getListView().setOnItemClickListener(itemClickListener);
        msgPage.setRefreshListener(refreshListener);
        // The list auto-loads with an item count of 10 and stays GONE until the first HTTP result
        // makes it visible.
        msgPage.setAutoloadItemCnt(10);
        msgPage.setAutoLoadMore(true);
        msgPage.setEmpty(2);
        msgPage.setVisibility(View.GONE);
    }

    @Override
    protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {
        // Runs before the requestId check, so the dialog and list state are reset for every result,
        // including failed and unrelated ones.
        hideLoadingDialog();
        msgPage.setVisibility(View.VISIBLE);
        msgPage.onLoadFinish(success);
        // Only results for requests issued here, and only of the parser type, touch the adapter.
        if (pageActions.containsKey(requestId) && result instanceof TeacherListParser) {
            TeacherListParser rsp = (TeacherListParser) result;
            if (rsp == null) return;
            if (!success) return;
            ArrayList<PTeacherEntity> teacherList = null;
            if (rsp.teacherList != null && rsp.teacherList.list != null) teacherList = rsp.teacherList.list;
            // The first matching result creates the adapter whatever its recorded action; a
            // missing or empty list gives an adapter with null data.
            if (teacherAdapter == null) {
                if (teacherList != null && teacherList.size() > 0) {
                    teacherAdapter = new TeacherAdapter(rsp.teacherList.list);
                } else {
                    teacherAdapter = new TeacherAdapter(null);
                }
                msgPage.setListAdapter(teacherAdapter);
            } else {
                // Later results use the recorded action: a refresh replaces the data (null when
                // empty), and a load-more appends the returned list.
                PageAction pageAction = pageActions.get(requestId);
                if (pageAction == PageAction.TYPE_REFRESH) {
                    if (teacherList != null && teacherList.size() > 0) {
                        teacherAdapter.setData(teacherList);
                    } else {
                        teacherAdapter.setData(null);
                    }
                } else if (pageAction == PageAction.TYPE_LOAD_MORE) {
                    teacherAdapter.appendData(rsp.teacherList.list);
                }
            }

            // Footer mode is 10 once the adapter holds 20 or more teachers and 11 otherwise; for
            // example, a first page of 12 gives 11, and a load-more that brings the count to 24
            // gives 10.
            if (teacherAdapter != null && teacherAdapter.getData() != null && teacherAdapter.getData().size() >= 20) {
                teacherAdapter.setFooterMode(10);
            } else {
                teacherAdapter.setFooterMode(11);
            }

        }
    }


    private HeaderButtonListener headerListener = new HeaderButtonListener() {
        @Override
        public void onLeftClick() {
            super.onLeftClick();
            finish();
        }

        @Override
        public void onRightClick() {
            super.onRightClick();
            // Opens the add-teacher screen with request code 256, which onActivityResult checks.
            IntentUtil.startAddTeacher(SelectTeacherListActivity.this,requestCode);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The parameter shadows the field, so this.requestCode (256) is used for the comparison.
        if(resultCode ==RESULT_OK && requestCode ==this.requestCode){
            int cookie = RequestManager.getInstance().getTeacherList(sourceId, 1,getHttpCallback());
            pageActions.put(cookie,PageAction.TYPE_REFRESH);
        }
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            PTeacherEntity info = (PTeacherEntity) teacherAdapter.getItem(position);
            // A null item from the adapter is ignored and the screen stays open.
            if (info == null) return;

            Intent intent = new Intent();
            // The chosen entity goes back under "key_public" with RESULT_OK, and the screen
            // closes.
            intent.putExtra("key_public", info);
            setResult(RESULT_OK, intent);
            finish();
        }
    };

    private ListActionListener refreshListener = new ListActionListener() {
        @Override
        public void bindRefreshView(NLPullRefreshView refreshView) {
            super.bindRefreshView(refreshView);
            // Binding the refresh view sends the page-1 request and records it as a refresh.
            int cookie = RequestManager.getInstance().getTeacherList(sourceId, 1, getHttpCallback());
            pageActions.put(cookie, PageAction.TYPE_REFRESH);
        }


        @Override
        public void onBottomClick(int state) {
            super.onBottomClick(state);
            // A bottom click only sets the load state to 1; no request is sent from here.
            msgPage.setLoadState(1);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_teacher_list);
        loadIntentData();

        // Views must exist before the request goes out, because onHttpResult uses msgPage.
        initViews();

        int cookie = RequestManager.getInstance().getTeacherList(sourceId, 1, getHttpCallback());
        pageActions.put(cookie,PageAction.TYPE_REFRESH);
        // The loading dialog is shown after the request is sent; onHttpResult hides it for any
        // result.
        showLoadingDialog(getString(R.string.common_loading));
    }
}
