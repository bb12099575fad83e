/*
 * Edits the set of business circles a group is responsible for and saves that set to the server.
 * With type 1 the list comes from the key_infos extra and is shown as it is; with type 2 it is
 * fetched page by page for the group. Rows can be swiped away, tapped to edit, or added through
 * the add button, and the add and edit screens hand a whole new list back through onActivityResult
 * under request code 10000. addManageCircles is the list the save button sends, and after a
 * fetched page it is the adapter's own list. A successful save closes the screen, and for type 2
 * it also passes the list back.
 */
package com.veldato.kezhansas.activity.drm;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.veldato.common.log.LogUtils;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.adapter.ManageCircleAdapter;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.component.BlankEmptyView;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.entityv2.HManageCircleEntity;
import com.veldato.kezhansas.entityv2.HManageCircleInfo;
import com.veldato.kezhansas.entityv2.PPageEntity;
import com.veldato.kezhansas.util.DensityUtils;
import com.veldato.kezhansas.util.IntentUtil;
import com.veldato.kezhansas.util.StrUtils;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.response.ManageCircleResponse;
import com.veldato.kezhansas.http.response.BusinessCircleOpResponse;
import com.veldato.kezhansas.msglist.MsgPage;
import com.veldato.kezhansas.msglist.NLPullRefreshView;
import com.veldato.kezhansas.msglist.listener.ListActionListener;
import com.veldato.kezhansas.msglist.PageNavUtil;
import com.veldato.kezhansas.msglist.swipe.SwipeMenuListView;
import com.veldato.kezhansas.msglist.swipe.SwipeMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * Comment:设置负责圈子
 */
public class ManageCircleActivity extends BaseTaskActivity implements View.OnClickListener{
    private KeZhanHeader header;

    private Button bt_add;
    private MsgPage listPage;
    private BlankEmptyView emptyView;
    private ManageCircleAdapter adapter;

    /**
     * Holds the ids of requests sent here, both list fetches and saves, and onHttpResult ignores
     * replies with other ids.
     */
    private List<Integer> requestIds = new ArrayList<Integer>();
    /**
     * True for page-1 loads, which clear the rows first. Load-more sets it to false so the next
     * page is appended. It also gates the empty state.
     */
    private boolean refreshing = true;

    private String groupId;

    /**
     * May be null when the extra is missing. onActivityResult replaces a null result with an empty
     * list.
     */
    private ArrayList<HManageCircleInfo> addManageCircles;//当前已经添加的圈子

    /**
     * Type 1 shows the passed list, and every back exit reports RESULT_OK. Type 2 fetches from the
     * server, and a save returns the list. Any other value, including the -1 default, loads
     * nothing in refreshByType.
     */
    private int type;

    /**
     * Type 1 sends no request, so this path does the reveal and hide that onHttpResult would
     * otherwise do. It shows the passed list as a single page with footer mode 11, or empty state
     * 36 when the list is null or empty.
     */
    private void refreshByType(){
        if(type == 1){
            listPage.setVisibility(View.VISIBLE);

            emptyView.setVisibility(View.GONE);
            emptyView.hideLoading();

            if(addManageCircles == null || addManageCircles.size() <= 0){
                if(refreshing){
                    listPage.setEmpty(36);
                }
            }else{
                adapter.setFooterMode(11);
                adapter.appendData(addManageCircles);
            }
        }else if(type == 2){
            requestCircles(1);
        }

    }

    private void requestCircles(int pageNo){
        // The second argument is always -1 and the fourth is an empty string. The id is tracked so
        // that onHttpResult accepts the reply.
        int requestId = RequestSender.getInstance().requestSellBusinessList(pageNo, -1,groupId,"",getHttpCallback());
        requestIds.add(requestId);
    }

    private void showError(String msg){
        if(!TextUtils.isEmpty(msg)){
            showToast(msg);
        }else{
            showToast(getResources().getString(R.string.common_str_request_error));
        }
    }

    private void readIntentArgs(){
        groupId = getIntent().getStringExtra("key_pos");
        type = getIntent().getIntExtra("key_type",-1);
        // The extra is cast straight to ArrayList, so the caller must put an ArrayList of
        // HManageCircleInfo under key_infos.
        addManageCircles = (ArrayList<HManageCircleInfo>) getIntent().getSerializableExtra("key_infos");

        LogUtils.logInfo(TAG,"groupId=="+groupId);
        LogUtils.logInfo(TAG,"addManageCircles=="+addManageCircles);
        LogUtils.logInfo(TAG,"mType=="+type);

    }

    /**
     * Ignores taps on rows without an id. Otherwise it collects every added circle whose id
     * differs from the tapped one, then opens the add/edit screen in mode 2 with the tapped
     * circle, that list and the group. The new list comes back in onActivityResult.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            if(adapter == null) return;
            HManageCircleInfo manageCircleInfo = (HManageCircleInfo) adapter.getItem(position);
            if(manageCircleInfo == null || TextUtils.isEmpty(manageCircleInfo.id)) return;

            ArrayList<HManageCircleInfo> malls = new ArrayList<HManageCircleInfo>();

            for (int i = 0; i < addManageCircles.size(); i++) {
                if(!TextUtils.equals(addManageCircles.get(i).id,manageCircleInfo.id)){
                    malls.add(addManageCircles.get(i));
                }
            }

            IntentUtil.startAddManageCircle(ManageCircleActivity.this, manageCircleInfo,malls,groupId,10000, 2);
        }
    };

    /**
     * Removes the swiped row from the adapter's list. When addManageCircles is that same list, as
     * it is after a fetched page, the circle is also left out of the next save. If no rows remain,
     * the empty state shows only while refreshing is true.
     */
    private SwipeMenuListView.OnMenuItemClickListener menuListener = new SwipeMenuListView.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {

            if(adapter != null && adapter.getData() != null){

                adapter.getData().remove(position);
                adapter.notifyDataSetChanged();

                if(adapter.getData().size()<=0 && refreshing){
                    listPage.setEmpty(36);
                }
                LogUtils.logInfo(TAG,"addManageCircles==="+addManageCircles);
            }

            return true;
        }
    };

    /**
     * Load-more sends a request only once the adapter holds a page entity from an earlier reply.
     * The refresh callback reloads page 1.
     */
    private ListActionListener refreshListener = new ListActionListener() {
        @Override
        public void onBottomClick(int state) {
            super.onBottomClick(state);
            PPageEntity pPageEntity = adapter.getPageEntity();
            if(pPageEntity != null){
                adapter.updateFooterState(1);
                refreshing = false;
                requestCircles(PageNavUtil.nextPage(pPageEntity));
            }
        }

        @Override
        public void bindRefreshView(NLPullRefreshView refreshView) {

            refreshing = true;
            requestCircles(1);
        }
    };


    private void initViews() {

        header = (KeZhanHeader) findViewById(R.id.header_manage_circle);
        header.setMode(2);
        header.setTitle(getString(R.string.drm_group_manage_circle_title));
        header.setTxtRight(getString(R.string.common_ok));

        header.setIBtnListener(new HeaderButtonListener() {
            @Override
            public void onLeftClick() {
                onBackPressed();
            }

            @Override
            public void onRightClick() {
                super.onRightClick();
                // Saves the current addManageCircles as circle ids and leader ids. The
                // BusinessCircleOpResponse branch of onHttpResult handles the reply.
                int requestId = RequestSender.getInstance().requestSellBusiSave(groupId, StrUtils.toCircleInfo(addManageCircles).circleIds,StrUtils.toCircleInfo(addManageCircles).circleLeaderIds,getHttpCallback());
                requestIds.add(requestId);
            }
        });
        listPage = (MsgPage) findViewById(R.id.lv_container);

        // Pull-down is turned off, and the list starts in its loading state until a reply or
        // refreshByType reveals it.
        listPage.setEnablePullDown(false);
        listPage.setRefreshListener(refreshListener);
        listPage.startLoading();
        listPage.setOnMenuItemClickListener(menuListener);
        listPage.setOnItemClickListener(itemClickListener);
        // Rows are separated by a light blue gap 12 dp high, converted to pixels for this screen's
        // density.
        listPage.setDivider(new ColorDrawable(getResources().getColor(R.color.common_bg_light_blue)));
        listPage.setDividerHeight(DensityUtils.dip2px(this,12.0F));

        if(adapter == null){
            adapter = new ManageCircleAdapter(null);
        }
        listPage.setListAdapter(adapter);

        bt_add = (Button) findViewById(R.id.bt_add);
        bt_add.setOnClickListener(this);

        emptyView = (BlankEmptyView)findViewById(R.id.view_empty);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showLoading();
    }

    /**
     * After a failed fetch, the blank view offers a retry, and tapping it reloads page 1 as a
     * refresh.
     */
    private void showBlankRetry(){
        emptyView.showRetry();
        emptyView.setBlankListener(new BlankEmptyView.BlankListener() {
            @Override
            public void onBlankClick() {
                super.onBlankClick();
                refreshing = true;
                requestCircles(1);
            }
        });

    }

    @Override
    protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {

        if(requestIds.contains(requestId)){
            listPage.setVisibility(View.VISIBLE);

            emptyView.setVisibility(View.GONE);
            emptyView.hideLoading();

            if(result instanceof ManageCircleResponse){
                ManageCircleResponse response = (ManageCircleResponse) result;
                String msg = "";
                if(response != null && !TextUtils.isEmpty(response.message)){
                    msg = response.message;
                }
                if(response != null && response.success == true){//请求成功
                    listPage.finishRefresh(true);
                    HManageCircleEntity manageCircleEntity = response.manageCircle;
                    // An empty page on a refresh shows empty state 36. On load-more it changes
                    // nothing, and addManageCircles keeps its current list.
                    if(manageCircleEntity != null && manageCircleEntity.list != null && manageCircleEntity.list.size()>0){ // 数据加载列表
                        if(refreshing && adapter.getData() != null){
                            adapter.getData().clear();
                        }
                        adapter.appendData(manageCircleEntity.list);
                        // The adapter's own list: every loaded page, less rows swiped away. Later
                        // saves and edits use it.
                        addManageCircles = (ArrayList<HManageCircleInfo>) adapter.getData();
                    }else if(refreshing){
                        listPage.setEmpty(36);
                    }
                    if(manageCircleEntity != null && manageCircleEntity.page != null){
                        adapter.setPageEntity(manageCircleEntity.page);
                        // Footer mode 10 is set while more pages remain and 11 on the last one.
                        // For example, page 1 of 1 gives 11.
                        if(manageCircleEntity.page.page < manageCircleEntity.page.total){
                            adapter.setFooterMode(10);
                        }else{
                            adapter.setFooterMode(11);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }else{
                    listPage.finishRefresh(false);
                    showError(msg);
                    showBlankRetry();
                }

            }else if(result instanceof BusinessCircleOpResponse){
                BusinessCircleOpResponse response = (BusinessCircleOpResponse) result;
                String msg = "";
                if(response != null){
                    // A null message still reaches showError, which then shows the generic error.
                    msg = response.message;
                }
                if(response != null && response.success == true){//请求成功
                    // Type 1 leaves through onBackPressed, which sets RESULT_OK without data.
                    // Other types return addManageCircles under key_infos.
                    if(type == 1){
                        onBackPressed();
                    }else{
                        Intent intent = new Intent();
                        intent.putExtra("key_infos",addManageCircles);
                        setResult(RESULT_OK,intent);
                        finish();
                    }

                }else{
                    showError(msg);
                }

            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The add and edit screens both return the complete new list under key_infos. A non-empty
        // list replaces all rows as a single page. A null or empty list shows the empty state when
        // refreshing is true, and a null list is then swapped for an empty one so later saves and
        // loops receive a list.
        super.onActivityResult(requestCode, resultCode, data);

        if(resultCode == RESULT_OK && requestCode ==10000){
            if(data != null){
                addManageCircles = (ArrayList<HManageCircleInfo>) data.getSerializableExtra("key_infos");
                LogUtils.logInfo(TAG,"addManageCircles=="+addManageCircles);
                if(addManageCircles != null && addManageCircles.size()>0){
                    if(adapter.getData() != null){
                        adapter.getData().clear();
                    }
                    adapter.setFooterMode(11);
                    adapter.appendData(addManageCircles);
                }else if(refreshing){
                    listPage.setEmpty(36);
                }
                if(addManageCircles == null){
                    addManageCircles = new ArrayList<HManageCircleInfo>();
                }
            }
        }
    }

    /**
     * For type 1, every back exit, including the header's back button, reports RESULT_OK with no
     * data.
     */
    @Override
    public void onBackPressed() {

        if(type == 1){
            setResult(RESULT_OK);
        }

        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {

        // The add button opens the add screen in mode 1 with no selected circle and the current
        // list.
        if(v == bt_add){
            IntentUtil.startAddManageCircle(ManageCircleActivity.this, null,addManageCircles,groupId,10000, 1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_manage_circle);

        // readIntentArgs must come first, and refreshByType must come after initViews because it
        // uses listPage, emptyView and adapter.
        readIntentArgs();
        initViews();

        refreshByType();

    }
}
