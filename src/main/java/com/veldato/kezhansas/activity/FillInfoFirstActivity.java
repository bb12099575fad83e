/*
 * Lets the user choose training categories in one of two modes, picked by the int passed under
 * "key_public". Mode 0 is a registration step: Next stores the chosen ids in a school info object,
 * opens the second step with request code 256, and opens the home tab when that step succeeds.
 * Mode 1 edits existing types: Save returns the selection at once if it is unchanged, and
 * otherwise saves it to the server and returns it when the reply arrives. Each list load goes
 * through getDefaultType, with its id kept in requestIds. The reply fills the list, marks the
 * categories the caller passed as chosen, and seeds the selection. Ids passed under "key_entity2"
 * cannot be deselected.
 */
package com.veldato.kezhansas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.account.AnalyticsController;
import com.veldato.kezhansas.account.LocationController;
import com.veldato.kezhansas.account.ReportController;
import com.veldato.kezhansas.account.UserController;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.activity.dialog.InfoDialog;
import com.veldato.kezhansas.adapter.CategoryAdapter;
import com.veldato.kezhansas.component.BlankEmptyView;
import com.veldato.kezhansas.component.HeaderViewFillInfo;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.entity.PCate2Entity;
import com.veldato.kezhansas.entity.PTrainType;
import com.veldato.kezhansas.entity.VSchoolInfoEntity;
import com.veldato.kezhansas.http.RequestManager;
import com.veldato.kezhansas.http.category.CateListParser;
import com.veldato.kezhansas.http.category.ModifyTrainTypeParser;
import com.veldato.kezhansas.listener.Cate2Adapter;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.msglist.MsgPage;
import com.veldato.kezhansas.msglist.NLPullRefreshView;
import com.veldato.kezhansas.msglist.listener.ListActionListener;
import com.veldato.kezhansas.util.IntentUtil;

import java.util.ArrayList;
import java.util.List;

public class FillInfoFirstActivity extends BaseTaskActivity {

    /**
     * Null until the first successful list reply. The failure path checks it to choose between the
     * error view and a toast.
     */
    private CategoryAdapter adapter;
    private VSchoolInfoEntity schoolInfo;
    private MsgPage msgPage;
    private BlankEmptyView emptyView;
    /**
     * Categories marked as chosen from the caller's trainTypes; Save compares the selection with
     * this set to detect no change.
     */
    private ArrayList<PCate2Entity> allCategories;
    /**
     * The current selection: seeded from allCategories, grown by onCate2Selected and shrunk by
     * onCate2Changed.
     */
    private ArrayList<PCate2Entity> selectedCategories;
    private ArrayList<PTrainType> trainTypes;
    private ArrayList<PTrainType> selectedTrainTypes;
    /**
     * 1 means edit mode and 0 means registration; any other value leaves the right button text
     * empty.
     */
    private int type;
    /**
     * When true, going back also opens the login screen from the start.
     */
    private boolean hasData = false;
    private List<Integer> requestIds = new ArrayList<>();
    /**
     * Comma-joined ids from "key_entity2"; isNotSelected checks ids against it. Example: types
     * with ids 3 and 7 give "3,7".
     */
    private StringBuilder selectedIds = new StringBuilder();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fill_information_first);
        readIntentExtras();
        initHeader();
        // Both lists exist before the request below is sent, because the reply handler writes to
        // them.
        allCategories = new ArrayList<>();
        selectedCategories = new ArrayList<>();

        // The id is recorded so the reply passes the check in onHttpResult.
        int requestId = RequestManager.getInstance().getDefaultType(getHttpCallback());
        requestIds.add(requestId);
        LocationController.getInstance().startLocation();
        UserController.getInstance().refresh();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        type = intent.getIntExtra("key_public", 0);
        hasData = intent.getBooleanExtra("key_data", false);
        trainTypes = (ArrayList<PTrainType>) intent.getSerializableExtra("key_entity");
        selectedTrainTypes = (ArrayList<PTrainType>) intent.getSerializableExtra("key_entity2");
        if (selectedTrainTypes != null && selectedTrainTypes.size() > 0) {
            for (int i = 0; i < selectedTrainTypes.size(); i++) {
                PTrainType type = selectedTrainTypes.get(i);
                if (type != null) {
                    if (i == selectedTrainTypes.size() - 1) {
                        selectedIds.append(type.id);
                    } else {
                        selectedIds.append(type.id + ",");
                    }
                }
            }
        }
    }

    @Override
    protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {
        // For a recorded id, a failed or null response ends the refresh and shows the error view,
        // or a toast once the list has data. A response for any other id ends the refresh and
        // shows the error view.
        if (requestIds.contains(requestId)) {
            if (result != null && success) {
                if (result instanceof CateListParser) {
                    emptyView.hideEmptyView();
                    msgPage.setVisibility(View.VISIBLE);
                    msgPage.completeRefresh(true);
                    CateListParser parser = (CateListParser) result;
                    if (adapter == null) {
                        adapter = new CategoryAdapter(parser.cate1List);
                        adapter.setFooterMode(11);
                        adapter.setItemClickListener(categoryListener);
                        msgPage.setListAdapter(adapter);
                    } else {
                        adapter.setData(parser.cate1List);
                    }
                    // selectCate2s marks the categories matching trainTypes into allCategories.
                    // Each of those is then added to the selection unless it is already there, so
                    // reloading does not duplicate entries.
                    parser.selectCate2s(trainTypes, allCategories);
                    for (PCate2Entity cate2Entity : allCategories) {
                        if (!selectedCategories.contains(cate2Entity)) {
                            selectedCategories.add(cate2Entity);
                        }
                    }
                } else if (result instanceof ModifyTrainTypeParser) {
                    // The parser's contents are not read; a successful save alone returns the
                    // current selection.
                    ModifyTrainTypeParser parser = (ModifyTrainTypeParser) result;
                    Intent intent = new Intent();
                    intent.putExtra("key_public", selectedCategories);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // A successful reply of another type is treated like a failure.
                    msgPage.completeRefresh(false);
                    showEmptyView();
                }
            } else {
                msgPage.completeRefresh(false);
                if (adapter == null) {
                    showEmptyView();
                } else {
                    showToast("请求失败，请重试");
                }
            }
        } else {
            msgPage.completeRefresh(false);
            showEmptyView();
        }
    }

    /**
     * Returns false when id is one of the locked ids. Example: with "3,7", id "7" gives false and
     * "5" gives true. An empty selectedIds splits to one empty entry, so any non-empty id gives
     * true.
     */
    private boolean isNotSelected(String id) {
        if (selectedIds != null) {

            if (selectedIds != null) {
                String[] ids = selectedIds.toString().split(",");
                if (ids != null && ids.length > 0) {
                    for (int i = 0; i < ids.length; i++) {
                        String mId = ids[i];
                        if (mId.equals(id)) {
                            return false;
                        }
                    }
                }

            }
        }
        return true;
    }

    private void initHeader() {
        schoolInfo = new VSchoolInfoEntity();
        KeZhanHeader header = (KeZhanHeader) findViewById(R.id.header_infoFirst);
        header.setMode(2);
        String txtRight = "";
        // Mode 1 shows a Save label and mode 0 a Next label; the title and progress step below
        // follow the same split.
        if (type == 1) {
            txtRight = getResources().getString(R.string.fillInfo_save);
        } else if (type == 0) {
            txtRight = getResources().getString(R.string.fillInfo_next);
        }
        header.setTxtRight(txtRight);
        String title = type == 1 ? getResources().getString(R.string.agencyinfo_traintype) : getResources().getString(R.string.fillInfo_title);
        header.setTitle(title);
        header.setIBtnListener(headerListener);


        HeaderViewFillInfo headerViewFillInfo = new HeaderViewFillInfo(this);
        if (type == 1) {
            headerViewFillInfo.setStep(4);
        } else if (type == 0) {
            headerViewFillInfo.setStep(1);
        }

        msgPage = (MsgPage) findViewById(R.id.mMsgPage);
        msgPage.addHeaderView(headerViewFillInfo);
        msgPage.setRefreshListener(refreshListener);
        // The list stays hidden and the empty view shows loading until the first successful list
        // reply.
        msgPage.setVisibility(View.GONE);

        emptyView = (BlankEmptyView) findViewById(R.id.emptyview);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showLoading();


    }

    /**
     * Shows the error state, and a tap retries the list request and records the new id. Each call
     * sets a fresh listener in place of the last.
     */
    private void showEmptyView() {
        emptyView.showError();
        emptyView.setBlankListener(new BlankEmptyView.BlankListener() {
            @Override
            public void onBlankClick() {
                emptyView.showLoading();
                int requestId = RequestManager.getInstance().getDefaultType(getHttpCallback());
                requestIds.add(requestId);
            }
        });
    }

    /**
     * A pull-down refresh reissues the list request and records its id, so the reply is handled
     * like the first load.
     */
    private ListActionListener refreshListener = new ListActionListener() {
        @Override
        public void bindRefreshView(NLPullRefreshView refreshView) {
            int requestId = RequestManager.getInstance().getDefaultType(getHttpCallback());
            requestIds.add(requestId);
        }
    };

    private HeaderButtonListener headerListener = new HeaderButtonListener() {
        @Override
        public void onLeftClick() {
            // Back is handled the same way here and in onKeyDown: optionally return to login,
            // report the back event in registration mode, then close.
            if (hasData) {
                IntentUtil.startLoginScreenFromStart(FillInfoFirstActivity.this);
            }
            if (type == 0) {
                ReportController.getInstance().reportEvent("e_registerOrgTypeBack");
            }
            finish();
        }

        @Override
        public void onRightClick() {
            super.onRightClick();
            if (type == 1) {
                // With nothing chosen, a toast is shown and no save or navigation happens.
                if (selectedCategories.size() <= 0) {
                    showToast(getResources().getString(R.string.fiiInfo_noType));
                } else {
                    boolean flag = false;
                    // Unchanged selection skips the server. Example: chosen {A,B} and selection
                    // {A,B} return at once; a selection of {A,B,C} sends saveCourseCategories and
                    // returns on the ModifyTrainTypeParser reply.
                    if (selectedCategories.size() == allCategories.size() && selectedCategories.containsAll(allCategories)) {
                        flag = true;
                    }
                    if (flag) {
                        Intent intent = new Intent();
                        intent.putExtra("key_public", selectedCategories);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        int requestId = RequestManager.getInstance().saveCourseCategories(getHttpCallback(), selectedCategories);
                        requestIds.add(requestId);
                    }

                }
            } else if (type == 0) {
                String selectedIds = joinSelectedIds();
                if (TextUtils.isEmpty(selectedIds)) {
                    showToast(getResources().getString(R.string.fiiInfo_noType));
                } else {
                    schoolInfo.train_type = selectedIds;
                    // Request code 256 is the one onActivityResult waits for before opening the
                    // home tab.
                    IntentUtil.startFillInfoSecond(FillInfoFirstActivity.this, schoolInfo, 256);
                    ReportController.getInstance().reportEvent("e_registerOrgTypeNext");
                }

            }
        }
    };

    /**
     * Joins the selected ids in selection order. Example: ids "2" and "5" give "2,5"; an empty
     * selection gives "", which onRightClick refuses.
     */
    private String joinSelectedIds() {
        String str = "";
        for (int i = 0; i < selectedCategories.size(); i++) {
            if (i == 0) {
                str = selectedCategories.get(i).id;
            } else {
                str = str + "," + selectedCategories.get(i).id;
            }
        }
        return str;
    }

    private Cate2Adapter categoryListener = new Cate2Adapter() {
        @Override
        public void onCate2Selected(PCate2Entity entity) {
            // Selecting adds the entity to the list, sets its flag and redraws the list.
            if (entity != null) {
                selectedCategories.add(entity);
                entity.isSeleced = true;
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onCate2Changed(PCate2Entity entity) {
            if (entity != null) {
                // Deselecting is allowed only for ids not in selectedIds. A locked id keeps its
                // selection and shows an info dialog instead.
                boolean flag = isNotSelected(entity.id);
                if (flag) {
                    selectedCategories.remove(entity);
                    entity.isSeleced = false;
                    adapter.notifyDataSetChanged();
                } else {
                    InfoDialog dialog = new InfoDialog(FillInfoFirstActivity.this, R.style.MyDialogBg);
                    dialog.setContent(getResources().getString(R.string.dialog_agency_sh_title), "该类型已有课程选择，请先调整课程分类！");
                    dialog.show();
                }
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the second step opens the home tab and closes this screen;
        // other results leave it open.
        if (resultCode == RESULT_OK && requestCode == 256) {
            IntentUtil.startHomeTab(this);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so the custom exit steps run instead of the default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (hasData) {
                IntentUtil.startLoginScreenFromStart(FillInfoFirstActivity.this);
            }
            if (type == 0) {
                ReportController.getInstance().reportEvent("e_registerOrgTypeBack");
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the analytics page view started in onResume, so each visible period is timed.
        AnalyticsController.getInstance().endPage(TAG, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsController.getInstance().startPage(TAG, this);
    }
}
