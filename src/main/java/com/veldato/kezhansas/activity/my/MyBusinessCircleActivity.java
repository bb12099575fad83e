/*
 * Shows a paged list of business circles from the server and returns the user's pick to the
 * calling screen as the extras "key_id_new" and "key_data" through setResult. onCreate reads the
 * current circle id from the incoming intent, builds the list and requests page 1. Pull-to-refresh
 * and the bottom footer request more pages, and firstPage decides whether a reply replaces or
 * extends the adapter data. Tapping the current circle returns at once, while tapping another
 * opens a confirm dialog whose confirm sends a save request. onHttpResult handles only request ids
 * kept in selectedIds, sending list replies to the adapter and a successful save reply to
 * finishing with the stored pick.
 */
package com.veldato.kezhansas.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.veldato.common.log.LogUtils;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.activity.dialog.TipsConfirmDialog;
import com.veldato.kezhansas.adapter.SelectCircleAdapter;
import com.veldato.kezhansas.component.BlankEmptyView;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.entityv2.HManageCircleEntity;
import com.veldato.kezhansas.entityv2.HManageCircleInfo;
import com.veldato.kezhansas.entityv2.PPageEntity;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.response.ManageCircleResponse;
import com.veldato.kezhansas.http.response.BusinessCircleOpResponse;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.listener.ResultCallback;
import com.veldato.kezhansas.msglist.MsgPage;
import com.veldato.kezhansas.msglist.NLPullRefreshView;
import com.veldato.kezhansas.msglist.PageNavUtil;
import com.veldato.kezhansas.msglist.listener.ListActionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc 选择商圈
 */
public class MyBusinessCircleActivity extends BaseTaskActivity {

	private MsgPage msgPage;
	private BlankEmptyView emptyView;

	private SelectCircleAdapter adapter;
	private String circleId;   // 当前已选中的商圈ID，有可能为空

	private TipsConfirmDialog selectDialog;  // 商圈选择对话框

	private String selectedId;    // 选中的商圈ID
	private String selectedName;  // 选中的商圈名称
	
	/**
	 * Each request id sent from this screen is added here so onHttpResult can drop replies to
	 * other requests; entries are never removed.
	 */
	private List<Integer> selectedIds = new ArrayList<Integer>();
	
	/**
	 * True on first load and on refresh, false after a load-more tap; a non-empty reply clears the
	 * old rows only while true, and an empty reply shows the empty state only while true.
	 */
	private boolean firstPage = true;

	/**
	 * Looks up the tapped row in the adapter; a null row or a row with an empty id is ignored.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
			if (adapter != null) {
				HManageCircleInfo ci = (HManageCircleInfo) adapter.getItem(position);
				if(ci != null){
					if(!TextUtils.isEmpty(ci.id)){
						// 判断是否是已选中的商圈
						if(!TextUtils.isEmpty(circleId) && TextUtils.equals(ci.id, circleId)){
							// 不需要再请求后台，直接返回数据即可
							Intent intent = new Intent();  
							intent.putExtra("key_id_new", ci.id);
							intent.putExtra("key_data", ci.busi_name);
							MyBusinessCircleActivity.this.setResult(RESULT_OK, intent);
							MyBusinessCircleActivity.this.finish();
						}else{
							// 显示商圈选择框
							showSelectDialog(ci);
						}
					}
				}
			}
		}
	};

	private void loadCircleId(){
		// Null or empty when the caller passed no circle, in which case markSelected and the click
		// listener never match a row.
		circleId = getIntent().getStringExtra("key_id_new");
		LogUtils.logInfo(TAG, "circleId==" + circleId);
	}

	private void requestPage(int page){
		// The returned id is recorded so the reply passes the filter at the top of onHttpResult.
		int requestId = RequestSender.getInstance().requestUserIndexSellBusis(page, -1, getHttpCallback());
		selectedIds.add(requestId);
	}

	private void showSelectDialog(final HManageCircleInfo ci){
		// Closes any earlier dialog first, so one dialog is shown at a time and selectDialog
		// refers to it.
		dismissDialog();

		selectDialog = new TipsConfirmDialog(this, R.style.MyDialogBg);
		selectDialog.show();
		// The back key and touches outside do not dismiss this dialog.
		selectDialog.setCancelable(false);
		selectDialog.setCanceledOnTouchOutside(false);
		selectDialog.setType(115);
		selectDialog.setTips(ci.busi_name);
		selectDialog.setCallback(new ResultCallback() {
			@Override
			public void onData(Object obj) {
				// Stored before sending because the BusinessCircleOpResponse branch builds the result from
				// these fields. A second confirmation before the reply arrives overwrites them.
				selectedId = ci.id;
				selectedName = ci.busi_name;
				int requestId = RequestSender.getInstance().requestUserIndexSaveBusis(ci.id, getHttpCallback());
				selectedIds.add(requestId);
			}

			@Override
			public void onComplete() {
			}
		});
	}

	private void showErrorToast(String toast){
		// Falls back to the generic request-error string when the server message is null or empty.
		if (!TextUtils.isEmpty(toast)) {
			showToast(toast);
		} else {
			showToast(getResources().getString(R.string.common_str_request_error));
		}
	}

	/**
	 * 标记选中的商圈（只有商圈id），以便选中或者显示
	 *
	 * @param mcis
	 */
	private void markSelected(List<HManageCircleInfo> mcis){
		// Flags only the first row whose id equals circleId and stops; the list is changed in
		// place before the adapter receives it.
		for(int i=0; i<mcis.size(); i++){
			if(!TextUtils.isEmpty(circleId) && TextUtils.equals(circleId, mcis.get(i).id)){
				mcis.get(i).isSelect = true;
				break;
			}
		}
	}

	/***************************************************************************
	 * 页面初始化
	 */
	private void initViews(){
		KeZhanHeader header = (KeZhanHeader) findViewById(R.id.header_business_circle);
		header.setMode(5);
		header.setTitle(getString(R.string.select_business_circle));
		header.setIBtnListener(new HeaderButtonListener() {
			@Override
			public void onBackClick() {
				super.onBackClick();
				MyBusinessCircleActivity.this.finish();
			}
		});

		msgPage = (MsgPage) findViewById(R.id.lv_container);
		msgPage.setAutoLoadMore(true);
		msgPage.setRefreshListener(pullListener);
		msgPage.setOnItemClickListener(itemClickListener);
		// The adapter is built once and starts with no data; replies fill it through appendData.
		if (adapter == null) {
			adapter = new SelectCircleAdapter(null);
		}

		msgPage.setListAdapter(adapter);

		emptyView = (BlankEmptyView)findViewById(R.id.view_empty);
		emptyView = (BlankEmptyView)findViewById(R.id.view_empty);

		// The loading state stays until the first matching reply reaches onHttpResult.
		emptyView.setVisibility(View.VISIBLE);
		emptyView.showLoading();
	}

	private void dismissDialog(){
		if(selectDialog != null){
			selectDialog.dismiss();
			selectDialog = null;
		}
	}

	/**
	 * 公共数据返回结果
	 */
	@Override
	protected void onHttpResult(Object result, boolean success,
			int resultCode, int requestId, int stage) {

		if(!selectedIds.contains(requestId)){
			return;
		}
		
		// Any matching reply, success or failure, swaps the loading view for the list.
		msgPage.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
		emptyView.hideLoading();

		if(result instanceof ManageCircleResponse){
			ManageCircleResponse res = (ManageCircleResponse) result;

			String toast = "";
			if(res != null && !TextUtils.isEmpty(res.message)){
				toast = res.message;
			}

			if (res != null && res.success){
				msgPage.finishLoad(true);
				HManageCircleEntity mce = res.manageCircle;
				if(mce != null && mce.list != null && mce.list.size()>0){
					// Example: after pages 1 to 3 are shown, a refresh sets firstPage true, so the
					// page 1 reply clears the old rows before appending its own.
					if(firstPage && adapter.getData() != null){
						adapter.getData().clear();
					}
					
					List<HManageCircleInfo> mcis = mce.list;
					markSelected(mcis);  // 标记当前选中的商圈
					adapter.appendData(mcis);
				}else if(firstPage){
					msgPage.setEmpty(35);
				}

				if(mce != null && mce.page != null){
					PPageEntity page = mce.page;
					adapter.setPageEntity(page);
					// Example: page 2 of total 3 sets footer mode 10, page 3 of 3 sets mode 11.
					if(page.page < page.total){
						adapter.setFooterMode(10);
					}else{
						adapter.setFooterMode(11);
						adapter.notifyDataSetChanged();
					}
				}

			}else{
				msgPage.finishLoad(false);
				showErrorToast(toast);
			}
		}else if(result instanceof BusinessCircleOpResponse){
			BusinessCircleOpResponse res = (BusinessCircleOpResponse) result;

			String toast = "";
			if(res != null && !TextUtils.isEmpty(res.message)){
				toast = res.message;
			}

			if (res != null && res.success){
				// 直接返回并通知前一个页面
				Intent intent = new Intent();
				// Uses the values stored when the dialog was confirmed, since the reply itself
				// carries no circle.
				intent.putExtra("key_id_new", selectedId);
				intent.putExtra("key_data", selectedName);
				setResult(RESULT_OK, intent);
				finish();
			}else{
				showErrorToast(toast);
			}
		}

	}

	private ListActionListener pullListener = new ListActionListener() {
		@Override
		public void onBottomClick(int state) {
			super.onBottomClick(state);
			// Until a successful reply has set a page entity, a footer tap sends nothing.
			PPageEntity page = adapter.getPageEntity();
			if (page != null) {
				adapter.updateFooterState(1);
				firstPage = false;
				requestPage(PageNavUtil.nextPage(page));
			}
		}

		@Override
		public void bindRefreshView(NLPullRefreshView view) {
			// Resets to first-page mode so the reply replaces the list instead of appending.
			firstPage = true;
			requestPage(1);
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_business_circle);
		// The circle id is read before any reply can be marked, and the views exist before the
		// request because onHttpResult uses msgPage and emptyView.
		loadCircleId();
		initViews();
		requestPage(1);
	}

}
