/*
 * Loads the list of course types and lets the user pick one, which is returned to the caller. The
 * same request is sent on create, on pull-to-refresh and on retry from the empty view, and each id
 * is stored in pendingRequests so onHttpResult handles only those replies. A reply swaps between a
 * loading view, an empty or error view, and the list. Picking an item ends the screen with
 * RESULT_OK and the chosen entry.
 */
package com.veldato.kezhansas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.adapter.CourseCatListAdapter;
import com.veldato.kezhansas.component.BlankEmptyView;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.entity.PCate3Entity;
import com.veldato.kezhansas.http.RequestManager;
import com.veldato.kezhansas.http.category.Cate2ListHandler;
import com.veldato.kezhansas.listener.Cate2Adapter;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.msglist.MsgPage;
import com.veldato.kezhansas.msglist.NLPullRefreshView;
import com.veldato.kezhansas.msglist.listener.ListActionListener;

import java.util.ArrayList;

public class CourseCatListActivity extends BaseTaskActivity {

	private MsgPage msgPage;
	private CourseCatListAdapter courseCatAdapter;
	private BlankEmptyView emptyView;

	private ArrayList<Integer> pendingRequests = new ArrayList<Integer>();
	private ListActionListener refreshListener = new ListActionListener() {
		@Override
		public void bindRefreshView(NLPullRefreshView pullRefreshView) {
			// Pulling down sends the request again; the list is updated when the reply arrives in
			// onHttpResult.
			int reqId = RequestManager.getInstance().getCourseTypes(getHttpCallback());
			pendingRequests.add(reqId);
		}
	};

	private void initViews() {
		KeZhanHeader header = (KeZhanHeader) this.findViewById(R.id.header_courseType);
		header.setMode(1);
		header.setTitle(this.getString(R.string.courseCat_title));
		header.setIBtnListener(new HeaderButtonListener() {
			@Override
			public void onLeftClick() {
				super.onLeftClick();
				CourseCatListActivity.this.finish();
			}
		});

		msgPage = (MsgPage) findViewById(R.id.mMsgPage);
		msgPage.setRefreshListener(refreshListener);

		emptyView = (BlankEmptyView) this.findViewById(R.id.emptyview);
		// The list stays hidden behind a loading state until the first reply arrives.
		msgPage.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
		emptyView.showLoading();
	}

	/**
	 * flag is true for an empty list, which gets a specific tips text; false (a failed request)
	 * keeps the view's default text. Each call installs a fresh retry listener.
	 */
	private void showEmptyState(boolean flag) {
		msgPage.setVisibility(View.GONE);
		emptyView.showEmpty();

		if (flag) {
			String s = this.getResources().getString(R.string.course_cat_list_empty_tips);
			emptyView.setErrorTips(s);
		}

		emptyView.setBlankListener(new BlankEmptyView.BlankListener() {
			@Override
			public void onRetry() {
				// Retrying shows the loading state again and records the new id, so its reply is
				// accepted.
				emptyView.showLoading();
				int reqId = RequestManager.getInstance().getCourseTypes(getHttpCallback());
				pendingRequests.add(reqId);
			}
		});
	}

	@Override
	protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {
		// The loading dialog is hidden for every reply, before the id is checked.
		hideLoadingDialog();
		if (pendingRequests.contains(requestId)) {
			if (result instanceof Cate2ListHandler) {
				Cate2ListHandler response = (Cate2ListHandler) result;
				if (response != null && success) {
					if (response.cate2List != null && response.cate2List.size() > 0) {
						msgPage.setVisibility(View.VISIBLE);
						emptyView.hideEmpty();
						// The adapter is built on the first non-empty reply, and later replies
						// only replace its data.
						if(courseCatAdapter == null){
							courseCatAdapter = new CourseCatListAdapter(response.cate2List);
							courseCatAdapter.setItemClickListener(pickListener);
							courseCatAdapter.setFooterMode(11);
							msgPage.setListAdapter(courseCatAdapter);
						}else{
							courseCatAdapter.setData(response.cate2List);
						}
					} else {
						showEmptyState(true);
					}
					msgPage.setLoadSuccess(true);
				} else {
					msgPage.setLoadSuccess(false);
					showEmptyState(false);
				}
			}
		}
	}

	private Cate2Adapter pickListener = new Cate2Adapter() {
		@Override
		public void onCate3Selected(PCate3Entity e) {
			Intent iData = new Intent();
			// The entity is passed as an intent extra, so PCate3Entity must be Serializable or
			// Parcelable for this call to compile.
			iData.putExtra("key_public", e);
			setResult(RESULT_OK, iData);
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_cat);
		initViews();

		int reqId = RequestManager.getInstance().getCourseTypes(getHttpCallback());
		pendingRequests.add(reqId);
	}
}
