/*
 * Multi-select department tree picker. onCreate reads the preselected ids from key_data, sets up
 * the header and list, and sends requestSchoolGroupList. A successful DepartmentListResponse with
 * a recorded id is flattened to two levels in flatNodes, rebuilt into a tree by
 * NodeTreeBuilder.buildTree, shown through TreeNodeAdapter and preselected from key_data. The
 * confirm button returns the adapter's selected nodes as key_entity with RESULT_OK. Once any
 * selection callback has fired, the back button asks for confirmation before leaving.
 */
package com.veldato.kezhansas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.activity.dialog.TipsConfirmDialog;
import com.veldato.kezhansas.adapter.TreeNodeAdapter;
import com.veldato.kezhansas.component.BlankEmptyView;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.entityv2.Node;
import com.veldato.kezhansas.entityv2.PDepartmentEntity;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.response.DepartmentListResponse;
import com.veldato.kezhansas.listener.BooleanCallback;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.listener.ResultCallback;
import com.veldato.kezhansas.util.NodeTreeBuilder;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class DepartmentListV2Activity extends BaseTaskActivity {

    private KeZhanHeader header;

    /**
     * Exit confirmation dialog created by showExitDialog. At most one is kept at a time, and
     * onDestroy dismisses it.
     */
    private TipsConfirmDialog loadingDialog;
    private ListView listView;

    private TreeNodeAdapter adapter;
    private BlankEmptyView emptyView;

    private String tag;

    /**
     * Sequence ids of requests sent here; onHttpResult ignores replies with any other id.
     */
    private List<Integer> requestIds;

    private LinkedList<Node> nodes;
    private ArrayList<Node> flatNodes;
    private ArrayList<String> dataList;

    /**
     * Set by the first selection callback; decides whether leaving through the left button asks
     * for confirmation.
     */
    private boolean changed;


    /**
     * 部门选择回调
     */
    private BooleanCallback checkListener = new BooleanCallback() {
        @Override
        public void onResult(boolean t) {
            // Any callback marks the screen as changed, but only a true result enables the confirm
            // button, which initHeader disables at start. Nothing in this class disables it again.
            changed = true;
            if (t) header.setRightEnable(true);
        }
    };

    public DepartmentListV2Activity() {
        tag = getClass().getSimpleName();
        requestIds = new ArrayList<>();
        nodes = new LinkedList<>();
        flatNodes = new ArrayList<>();
        dataList = new ArrayList<>();
        changed = false;
    }

    /**
     * 获取参数
     */
    private void loadIntentData() {
        // Replaces the empty list made in the constructor. If the extra is absent this yields
        // null, which is passed to selectByIds as it is.
        dataList = (ArrayList<String>) this.getIntent().getSerializableExtra("key_data");
    }


    /**
     * 重组一级节点
     *
     * @param pdepartmentEntities
     */
    private void flattenNodes(ArrayList<PDepartmentEntity> pdepartmentEntities) {

        // Only level-one departments and their direct children are copied, with id, pid, lvl and
        // name. For A with children A1 and A2, then B, flatNodes becomes A, A1, A2, B. Deeper
        // levels are not visited.
        flatNodes.clear();

        if (pdepartmentEntities != null && pdepartmentEntities.size() > 0) {
            for (int i = 0; i < pdepartmentEntities.size(); i++) {
                // 将每一个分类插入到list中
                PDepartmentEntity node = new PDepartmentEntity();
                PDepartmentEntity department = pdepartmentEntities.get(i);
                node.id = department.id;
                node.pid = department.pid;
                node.lvl = department.lvl;
                node.name = department.name;
                flatNodes.add(node);
                if (department.list != null && department.list.size() > 0) {
                    for (int ii = 0; ii < department.list.size(); ii++) { // 二级分类
                        PDepartmentEntity childNode = new PDepartmentEntity();
                        PDepartmentEntity childDepartment = department.list.get(ii);
                        childNode.id = childDepartment.id;
                        childNode.pid = childDepartment.pid;
                        childNode.lvl = childDepartment.lvl;
                        childNode.name = childDepartment.name;
                        flatNodes.add(childNode);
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
        header.setMode(2);
        header.setTxtRight("确定");
        header.setIBtnListener(new HeaderButtonListener() {
            @Override
            public void onLeftClick() {
                if (changed) showExitDialog();
                else finish();
            }

            @Override
            public void onRightClick() {
                // Relies on adapter being set: the button is disabled in initHeader and re-enabled
                // only from checkListener, which is registered on the adapter.
                LinkedList<Node> nodes = adapter.getSelectedNodes();
                ArrayList<Node> nodeList = new ArrayList<>();
                nodeList.clear();
                nodeList.addAll(nodes);
                // The selected nodes, copied into an ArrayList, are returned under key_entity.
                Intent intent = new Intent();
                intent.putExtra("key_entity", nodeList);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        String title = getResources().getString(R.string.staff_department);
        header.setTitle(title);
        listView = (ListView) findViewById(R.id.list_department_listview);
        listView.setDividerHeight(1);
        emptyView = (BlankEmptyView) findViewById(R.id.emptyview);
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showLoading();
        header.setRightEnable(false);
    }

    /**
     * 显示退出确认对话框
     */
    private void showExitDialog() {
        // Any earlier dialog is dismissed first, so only one is kept.
        dismissLoadingDialog();

        loadingDialog = new TipsConfirmDialog(DepartmentListV2Activity.this, R.style.MyDialogBg);
        loadingDialog.show();
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setType(103);
        loadingDialog.setCallback(new ResultCallback() {
            // Confirming finishes without a result, so the caller sees RESULT_CANCELED. onComplete
            // does nothing.
            @Override
            public void onData(Object o) {
                finish();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 销毁
     */
    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {
        // A failed or unrecorded reply changes nothing, so the blank view stays in its loading
        // state.
        if (requestIds.contains(requestId) && result instanceof DepartmentListResponse) {
            DepartmentListResponse response = (DepartmentListResponse) result;
            if (response != null && response.success) {
                listView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                emptyView.hideEmpty();
                ArrayList<PDepartmentEntity> pDepartmentEntities = response.departmentList.plist;
                if (pDepartmentEntities != null && pDepartmentEntities.size() > 0) {
                    flattenNodes(pDepartmentEntities);
                }
                // The tree from buildTree is appended to nodes and handed to a new
                // TreeNodeAdapter. Preselection runs after setAdapter.
                nodes.addAll(NodeTreeBuilder.buildTree(flatNodes));
                adapter = new TreeNodeAdapter(this, listView, nodes);
                adapter.setSelectListener(checkListener);
                listView.setAdapter(adapter);
                adapter.selectByIds(dataList);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_department_list_vtwo_layout);
        loadIntentData();
        initHeader();
        // The request is sent after initHeader, because its reply updates the views found there.
        int sequence = RequestSender.getInstance().requestSchoolGroupList(getHttpCallback());
        requestIds.add(sequence);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the exit dialog so it is not left attached to the destroyed activity's window.
        dismissLoadingDialog();
    }
}
