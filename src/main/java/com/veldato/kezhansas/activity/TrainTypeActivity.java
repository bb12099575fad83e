/*
 * Lets the user pick categories from a server list in one of four modes (0 to 3), read from the
 * "key_public" extra. Names passed in "key_data" mark items as already picked, and the picks are
 * returned under "key_public". loadData chooses the request by mode. onHttpResult handles
 * whichever of three response types arrives: it builds or refreshes the adapter, passes
 * categoryList and allItems to the response's selection method, and merges allItems into
 * selectedList. Modes 2 and 3 return as soon as one item is picked. Modes 0 and 1 allow several
 * picks, at most five in mode 0, and return through the header's right button.
 */
package com.veldato.kezhansas.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.veldato.common.log.LogUtils;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.adapter.TrainTypeAdapter;
import com.veldato.kezhansas.activity.dialog.TipsConfirmDialog;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.component.BlankEmptyView;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.listener.ObjectAdapter;
import com.veldato.kezhansas.listener.ResultCallback;
import com.veldato.kezhansas.entityv2.PCatChildEntity;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.response.CatListResponse;
import com.veldato.kezhansas.http.response.PublicCatListResponse;
import com.veldato.kezhansas.http.response.CategoryTreeResponse;
import com.veldato.kezhansas.msglist.MsgPage;
import com.veldato.kezhansas.msglist.NLPullRefreshView;
import com.veldato.kezhansas.msglist.listener.ListActionListener;

import java.util.ArrayList;
import java.util.List;

public class TrainTypeActivity extends BaseTaskActivity {

    private KeZhanHeader headerView;

    private MsgPage msgPage;
    private BlankEmptyView emptyView;

    private TextView tipsView;

    private TipsConfirmDialog loadingDialog;

    private TrainTypeAdapter adapter;
    /**
     * Defaults to 1 when the extra is absent. Modes 0 and 3 request train types, 1 requests
     * subjects and 2 requests course categories.
     */
    private int selectType;

    private List<Integer> requestIds = new ArrayList<>();

    /**
     * These are the current picks, returned as the result. contains and remove rely on
     * PCatChildEntity's equals.
     */
    private ArrayList<PCatChildEntity> selectedList = new ArrayList<>();    // 选中的
    /**
     * Filled by the response's selection method and never cleared here. A refresh can add the same
     * children again, and the contains check during merging keeps selectedList free of duplicates.
     */
    private ArrayList<PCatChildEntity> allItems = new ArrayList<>();
    private ArrayList<PCatChildEntity> cachedItems = new ArrayList<>();
    /**
     * Replaced in readIntent by the "key_data" extra for modes 0 to 3.
     */
    private ArrayList<String> categoryList = new ArrayList<>();

    /**
     * Changed only by updateRightEnable, which runs only after a tap in modes 0 and 1. Selections
     * preloaded from a response do not set it, so back exits without the dialog until the user
     * taps an item.
     */
    private boolean hasSelection = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_list_layout);

        readIntent();
        initViews();

        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any exit dialog that is still open when the activity is destroyed.
        dismissDialog();
    }

    private void loadData() {
        // Any mode outside 0 to 3 sends no request, so the placeholder stays in loading.
        switch (selectType) {
            case 0:
            case 3:
                int requestId = RequestSender.getInstance().requestTrainTypes(getHttpCallback());
                requestIds.add(requestId);
                break;
            case 1:
                int requestId1 = RequestSender.getInstance().requestSubjects(getHttpCallback());
                requestIds.add(requestId1);
                break;
            case 2:
                int requestId2 = RequestSender.getInstance().requestCourseCats(getHttpCallback());
                requestIds.add(requestId2);
                break;
        }
    }

    private void readIntent() {
        Intent it = getIntent();
        selectType = it.getIntExtra("key_public", 1);
        if (selectType == 2
                || selectType == 0
                || selectType == 1
                || selectType == 3) {
            // In any other mode categoryList stays the initial empty list.
            categoryList = (ArrayList<String>) it.getSerializableExtra("key_data");
            LogUtils.logInfo(TAG, "[initExtras]:courseCat.size()" + categoryList.size());
        }
    }

    private void initViews() {
        headerView = (KeZhanHeader) findViewById(R.id.header);
        tipsView = (TextView) findViewById(R.id.text_tips);
        if (selectType == 2) {
            headerView.setMode(1);
        } else {
            headerView.setMode(2);
        }
        if (selectType == 0) {
            tipsView.setVisibility(View.VISIBLE);
        }
        headerView.setIBtnListener(new HeaderButtonListener() {
            @Override
            public void onBack() {
                // The result is set to cancelled before the dialog can appear, so leaving through
                // the dialog also returns RESULT_CANCELED.
                setResult(Activity.RESULT_CANCELED);
                if (hasSelection) {
                    showExitDialog();
                } else {
                    finish();
                }
            }

            @Override
            public void onRightClick() {
                // The button starts disabled, and only updateRightEnable enables it. Preloaded
                // selections therefore cannot be confirmed until the user taps an item.
                if (selectedList != null && selectedList.size() > 0) {
                    Intent it = new Intent();
                    it.putExtra("key_public", selectedList);
                    setResult(Activity.RESULT_OK, it);
                    finish();
                }
            }
        });
        headerView.setRightEnable(false);
        String title = null;
        switch (selectType) {
            case 0:
                title = "非主营类型";
                break;
            case 1:
                title = "选择科目";
                break;
            case 2:
                title = "选择课程分类";
                break;
            case 3:
                title = "主营类型";
                break;
        }
        if (!TextUtils.isEmpty(title)) {
            headerView.setTitle(title);
        }
        headerView.setTxtRight("确定");
        msgPage = (MsgPage) findViewById(R.id.msgpage);
        // Auto-load is off, so the whole list comes from one request per load.
        msgPage.setAutoLoadMore(false);
        msgPage.setRefreshListener(refreshListener);

        emptyView = (BlankEmptyView) findViewById(R.id.emptyview);
        msgPage.setBottomType(-1);
        msgPage.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showLoading();
    }

    private void showExitDialog() {
        // Dismisses any dialog already open, so at most one is held in loadingDialog.
        dismissDialog();    // 先dismiss已打开的
        loadingDialog = new TipsConfirmDialog(this, R.style.MyDialogBg);
        loadingDialog.show();
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setType(103);
        // Only onData closes the screen; onComplete leaves it open.
        loadingDialog.setCallback(new ResultCallback() {

            @Override
            public void onData(Object obj) {
                finish();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void dismissDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    private ListActionListener refreshListener = new ListActionListener() {

        @Override
        public void bindRefreshView(NLPullRefreshView refreshView) {
            // A refresh re-sends the request for the current mode. The result adds to selectedList
            // but never removes anything from it.
            loadData();
        }
    };

    /**
     * Keeps hasSelection and the right button in step with whether selectedList is empty.
     */
    private void updateRightEnable() {
        if (selectedList.size() > 0) {
            hasSelection = true;
            headerView.setRightEnable(true);
        } else {
            hasSelection = false;
            headerView.setRightEnable(false);
        }
    }

    private void setupEmptyView() {
        emptyView.showLoadError();
        emptyView.setBlankListener(new BlankEmptyView.BlankListener() {

            @Override
            public void onBlankClick() {
                emptyView.showLoading();
                loadData();
            }
        });
    }

    @Override
    protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {
        // The three branches differ only in the list field and the selection method they use. Each
        // builds the adapter once and then calls setData, and each merges allItems into
        // selectedList.
        if (requestIds.contains(requestId)){
            if (result instanceof PublicCatListResponse) {
                PublicCatListResponse response = (PublicCatListResponse) result;
                if (success) {
                    if (adapter == null) {
                        adapter = new TrainTypeAdapter(response.cats);
                        adapter.setFooterMode(11);
                        adapter.setItemListener(itemClickListener);
                        msgPage.setListAdapter(adapter);
                    } else {
                        adapter.setData(response.cats);
                    }
                    // Example: if allItems ends up with children X and Y and selectedList already
                    // holds X, only Y is added, giving two picks.
                    response.collectSelectedChildren(categoryList, allItems);
                    for (PCatChildEntity child : allItems) {
                        if (!selectedList.contains(child)) {
                            selectedList.add(child);
                        }
                    }
                    msgPage.setVisibility(View.VISIBLE);
                    emptyView.hideLoading();
                    msgPage.completeLoadWithMore(true, false);
                } else {
                    // On failure the placeholder switches to the error state, and tapping it
                    // retries loadData.
                    setupEmptyView();
                    msgPage.completeLoad(false);
                }
            } else if (result instanceof CatListResponse) {
                CatListResponse response = (CatListResponse) result;
                if (success) {
                    if (adapter == null) {
                        adapter = new TrainTypeAdapter(response.catList);
                        adapter.setFooterMode(11);
                        adapter.setItemListener(itemClickListener);
                        msgPage.setListAdapter(adapter);
                    } else {
                        adapter.setData(response.catList);
                    }
                    response.selectChildren(categoryList, allItems);
                    for (PCatChildEntity child : allItems) {
                        if (!selectedList.contains(child)) {
                            selectedList.add(child);
                        }
                    }
                    msgPage.setVisibility(View.VISIBLE);
                    emptyView.hideLoading();
                    msgPage.completeLoadWithMore(true, false);
                } else {
                    setupEmptyView();
                    msgPage.completeLoad(false);
                }
            } else if (result instanceof CategoryTreeResponse) {
                CategoryTreeResponse response = (CategoryTreeResponse) result;
                if (success) {
                    if (adapter == null) {
                        adapter = new TrainTypeAdapter(response.categories);
                        adapter.setFooterMode(11);
                        adapter.setItemListener(itemClickListener);
                        msgPage.setListAdapter(adapter);
                    } else {
                        adapter.setData(response.categories);
                    }
                    msgPage.setVisibility(View.VISIBLE);
                    emptyView.hideLoading();
                    msgPage.completeLoadWithMore(true, false);
                    // Here the page is shown before the selection is marked. The other two
                    // branches mark the selection first.
                    response.markSelected(categoryList, allItems);
                    for (PCatChildEntity child : allItems) {
                        if (!selectedList.contains(child)) {
                            selectedList.add(child);
                        }
                    }
                } else {
                    setupEmptyView();
                    msgPage.completeLoad(false);
                }
            }
        }
    }

    private ObjectAdapter itemClickListener = new ObjectAdapter() {
        @Override
        public void onObject(Object target) {
            PCatChildEntity child = (PCatChildEntity) target;
            LogUtils.logInfo(TAG, "[onItemClick] name:"+child.name);
            // Modes 2 and 3 allow one pick. A new pick clears the list before adding, so at most
            // one item is ever returned.
            if (selectType == 2
                    || selectType == 3) {
                if (selectedList.contains(child)) {
                    child.isSelect = false;
                    selectedList.remove(child);
                } else {
                    child.isSelect = true;
                    selectedList.clear();
                    selectedList.add(child);
                }

                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                // The activity finishes at once with the single pick. Deselecting the current pick
                // empties the list and keeps the screen open.
                if (selectedList != null && selectedList.size() > 0) {
                    Intent it = new Intent();
                    it.putExtra("key_public", selectedList);
                    setResult(Activity.RESULT_OK, it);
                    finish();
                }
            } else {
                // Deselecting is checked before the cap, so it is always allowed.
                if (selectedList.contains(child)) {
                    child.isSelect = false;
                    selectedList.remove(child);
                } else {
                    // Only mode 0 is capped. Example: with five picks, a sixth tap shows the toast
                    // and returns with nothing changed. Mode 1 has no limit.
                    if (selectType == 0 && selectedList != null && selectedList.size() >= 5) {
                        showToast("非主营类型最多选择5个");
                        return;
                    }
                    child.isSelect = true;
                    selectedList.add(child);
                }

                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                // Enables the confirm button and records a selection whenever at least one item is
                // picked.
                updateRightEnable();
            }
        }
    };
}
