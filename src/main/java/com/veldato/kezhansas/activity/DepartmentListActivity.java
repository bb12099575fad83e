/*
 * Lets the user pick one department from a flat radio list built from the department tree of up to
 * three levels, and returns the choice to the caller. onCreate reads the key_public extra, sets up
 * the header and list, then sends getDepartments. For ids recorded in requestIds, onHttpResult
 * flattens the reply into staffDepartments, feeds DepartmentRadioAdapter and preselects from the
 * extra. The header's left button returns the adapter's chosen item under key_public with
 * RESULT_OK, or RESULT_CANCELED when nothing is chosen. When the add screen (request code 10000)
 * returns RESULT_OK, the list is requested again.
 */
package com.veldato.kezhansas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.adapter.DepartmentRadioAdapter;
import com.veldato.kezhansas.component.BlankEmptyView;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.entity.PDepartmentEntity;
import com.veldato.kezhansas.entity.PDepartmentLevelThreeEntity;
import com.veldato.kezhansas.entity.PDepartmentLevelTwoEntity;
import com.veldato.kezhansas.entity.PDepartmentOfStaffEntity;
import com.veldato.kezhansas.http.RequestManager;
import com.veldato.kezhansas.http.category.DepartmentListHandler;
import com.veldato.kezhansas.listener.ActionCallback;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.msglist.MsgPage;
import com.veldato.kezhansas.msglist.NLPullRefreshView;
import com.veldato.kezhansas.msglist.listener.ListActionListener;
import com.veldato.kezhansas.util.IntentUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 部门列表
 */
public class DepartmentListActivity extends BaseTaskActivity {

    private KeZhanHeader header;
    private MsgPage listPage;

    private DepartmentRadioAdapter listAdapter;

    private BlankEmptyView emptyView;

    /**
     * String from the key_public extra; when it is non-empty it is passed to selectById after each
     * successful load.
     */
    private String keyword;

    /**
     * Sequence ids of requests sent here; entries are only added, and onHttpResult ignores replies
     * with any other id.
     */
    private List<Integer> requestIds = new ArrayList<Integer>();

    private ArrayList<PDepartmentEntity> departments;

    /**
     * Flat rows shown by the adapter. The list is cleared and refilled in place, so the adapter
     * keeps the same list object across loads.
     */
    private ArrayList<PDepartmentOfStaffEntity> staffDepartments = new ArrayList<PDepartmentOfStaffEntity>();

    private ListActionListener refreshListener = new ListActionListener() {
        @Override
        public void bindRefreshView(NLPullRefreshView refreshView) {
            int sequence = RequestManager.getInstance().getDepartments(getHttpCallback());
            requestIds.add(sequence);
        }
    };

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Clicks that arrive before the first successful load are ignored, because the adapter
            // does not exist yet.
            if (listAdapter != null) {
                listAdapter.createViewForType(position);
            }
        }
    };

    private ActionCallback addListener = new ActionCallback() {
        @Override
        public void onAction() {
            IntentUtil.startAddDepartment(DepartmentListActivity.this, 10000, 10001, "新建部门", null);
        }
    };

    /**
     * 获取参数
     */
    private void loadIntentData() {
        keyword = getIntent().getStringExtra("key_public");
    }

    /**
     * 拍平数据
     *
     * @param cdepartments
     */
    private void flattenDepartments(ArrayList<PDepartmentEntity> cdepartments) {
        // Clearing first stops repeated loads from duplicating rows.
        staffDepartments.clear();
        if (cdepartments != null && cdepartments.size() > 0) {
            // Depth-first order: each department is followed by its level-two children, and each
            // of those by its level-three children. For A with children A1 (which has child A1a)
            // and A2, then B, the rows are A, A1, A1a, A2, B. Only id, rootid, lvl and name are
            // copied.
            for (int i = 0; i < cdepartments.size(); i++) {
                // 将每一个分类插入到list中
                PDepartmentOfStaffEntity entity = new PDepartmentOfStaffEntity();
                PDepartmentEntity department = cdepartments.get(i);
                entity.id = department.id;
                entity.rootid = department.rootid;
                entity.lvl = department.lvl;
                entity.name = department.name;
                staffDepartments.add(entity);

                if (department.list != null && department.list.size() > 0) {
                    for (int ii = 0; ii < department.list.size(); ii++) { // 二级分类
                        PDepartmentOfStaffEntity twoLevelDepartment = new PDepartmentOfStaffEntity();
                        PDepartmentLevelTwoEntity levelTwoEntity = department.list.get(ii);
                        twoLevelDepartment.id = levelTwoEntity.id;
                        twoLevelDepartment.rootid = levelTwoEntity.rootid;
                        twoLevelDepartment.lvl = levelTwoEntity.lvl;
                        twoLevelDepartment.name = levelTwoEntity.name;
                        staffDepartments.add(twoLevelDepartment);

                        if (levelTwoEntity.list != null && levelTwoEntity.list.size() > 0) {
                            for (int j = 0; j < levelTwoEntity.list.size(); j++) { // 三级分类
                                PDepartmentOfStaffEntity threeLevelDepartment = new PDepartmentOfStaffEntity();
                                PDepartmentLevelThreeEntity threeEntity = levelTwoEntity.list.get(j);
                                threeLevelDepartment.id = threeEntity.id;
                                threeLevelDepartment.rootid = threeEntity.rootid;
                                threeLevelDepartment.lvl = threeEntity.lvl;
                                threeLevelDepartment.name = threeEntity.name;
                                staffDepartments.add(threeLevelDepartment);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 初始化状态栏
     */
    private void initHeader() {
        header = (KeZhanHeader) findViewById(R.id.header_department_list);
        header.setMode(1);
        header.setIBtnListener(new HeaderButtonListener() {
            @Override
            public void onLeftClick() {

                // getFlowView is an index into the adapter, and a negative value means no row is
                // chosen. If the adapter was never created, no result is set and the caller gets
                // the activity default, RESULT_CANCELED.
                if (listAdapter != null) {
                    int flowView = listAdapter.getFlowView();
                    if (flowView >= 0) {
                        Intent intent = new Intent();
                        intent.putExtra("key_public", (PDepartmentOfStaffEntity) listAdapter.getItem(flowView));
                        setResult(RESULT_OK, intent);
                    } else {
                        setResult(RESULT_CANCELED);
                    }
                }

                DepartmentListActivity.this.finish();
            }
        });

        String title = getResources().getString(R.string.staff_department);
        header.setTitle(title);

        listPage = (MsgPage) findViewById(R.id.list_department_listview);
        // The list's empty state gets addListener, which opens the add screen with request code
        // 10000.
        listPage.setEmpty(6, addListener);
        listPage.setRefreshListener(refreshListener);
        listPage.setOnItemClickListener(itemClickListener);

        emptyView = (BlankEmptyView) findViewById(R.id.emptyview);

        listPage.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showLoading();
    }

    /**
     * 初始化空列表
     */
    private void initEmptyView() {
        // Shown when a load fails. The retry calls getDepartmentList with "0" rather than
        // getDepartments, and its reply is processed only if it arrives as a
        // DepartmentListHandler.
        emptyView.showEmpty();
        emptyView.setBlankListener(new BlankEmptyView.BlankListener() {
            @Override
            public void onBlankClick() {
                // 刷新
                emptyView.showLoading();
                int sequence = RequestManager.getInstance().getDepartmentList(getHttpCallback(), "0");
                requestIds.add(sequence);
            }
        });
    }


    @Override
    protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {
        hideLoadingDialog();
        // Replies whose requestId is not in requestIds are ignored.
        if (requestIds.contains(requestId)) {
            if (result instanceof DepartmentListHandler) {
                // Refresh is ended for every recorded list reply, whether it succeeded or not.
                listPage.setRefreshComplete(true);
                DepartmentListHandler response = (DepartmentListHandler) result;
                if (response != null && response.success) {
                    listPage.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    emptyView.hideEmpty();

                    departments = response.departmentList;

                    // An empty or null reply clears the rows explicitly, because
                    // flattenDepartments is skipped in that case.
                    if (departments != null && departments.size() > 0) {
                        flattenDepartments(departments);
                    } else {
                        staffDepartments.clear();
                    }

                    // The adapter is built once, with null when there are no rows; later loads
                    // call setData with the same list.
                    if (listAdapter == null) {
                        if (staffDepartments != null && staffDepartments.size() > 0) {
                            listAdapter = new DepartmentRadioAdapter(staffDepartments);
                        } else {
                            listAdapter = new DepartmentRadioAdapter(null);
                        }
                        listAdapter.setFooterMode(11);
                        listPage.setListAdapter(listAdapter);
                    } else {
                        listAdapter.setData(staffDepartments);
                    }
                    // Preselection runs again after every load, so the passed-in value is matched
                    // against the new rows.
                    if (!TextUtils.isEmpty(keyword)) {
                        listAdapter.selectById(keyword);
                    }


                } else {
                    initEmptyView();
                }

            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads through getDepartmentList with "0", the same call the retry path uses.
        if (resultCode == RESULT_OK && requestCode == 10000) {
            //更新部门列表
            int sequence = RequestManager.getInstance().getDepartmentList(getHttpCallback(), "0");
            requestIds.add(sequence);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_department_list_layout);
        loadIntentData();
        initHeader();
        // The first load is sent after initHeader has found the views that its reply updates.
        int sequence = RequestManager.getInstance().getDepartments(getHttpCallback());
        requestIds.add(sequence);
    }
}
