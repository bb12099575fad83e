/*
 * Shows one tab of student lists. It asks RequestSender for a page chosen by infoType and
 * infoStatus, then fills a MsgPage from the asynchronous reply handled in requestCallback. Each
 * request id is stored in requestActions together with whether it was a refresh or a load-more,
 * and the callback uses that to replace rows or append them. Record and potential replies fill a
 * StudentAdapter, trial replies fill a StudentBookAdapter, and tab counts or error text go out
 * through refreshTabListener. The list stays hidden behind BlankEmptyView's loading state until a
 * reply arrives, and a failure brings the empty view back with a retry that reloads page one.
 */
package com.veldato.kezhansas.component;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.veldato.common.log.LogUtils;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.adapter.StudentAdapter;
import com.veldato.kezhansas.adapter.StudentBookAdapter;
import com.veldato.kezhansas.entity.PStudentListEntity;
import com.veldato.kezhansas.entityv2.PPageEntity;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.callback.ResultCallback;
import com.veldato.kezhansas.http.response.StudentPotentialListResponse;
import com.veldato.kezhansas.http.response.StudentRecordListResponse;
import com.veldato.kezhansas.http.response.StudentListResponse;
import com.veldato.kezhansas.listener.ActionCallback;
import com.veldato.kezhansas.listener.MultiValueAdapter;
import com.veldato.kezhansas.listener.ObjectAdapter;
import com.veldato.kezhansas.listener.StudentStatusCallback;
import com.veldato.kezhansas.msglist.MsgPage;
import com.veldato.kezhansas.msglist.NLPullRefreshView;
import com.veldato.kezhansas.msglist.PageAction;
import com.veldato.kezhansas.msglist.PageNavUtil;
import com.veldato.kezhansas.msglist.listener.ListActionListener;
import com.veldato.kezhansas.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class StuItemView extends RelativeLayout{
	private final String TAG = getClass().getSimpleName();

	private int infoType;
	private int infoStatus;
	private MultiValueAdapter refreshTabListener;
	private StudentStatusCallback bottomListener;

	private BlankEmptyView emptyView;
	private MsgPage msgPage;
	private StudentAdapter adapter;
	private StudentBookAdapter cardAdapter;
	/**
	 * Maps each request id returned by RequestSender to the action that issued it; the callback
	 * drops any reply whose id is not a key here.
	 */
	private Map<Integer,PageAction> requestActions = new HashMap<Integer, PageAction>();

	/**
	 * Single handler for every list request. It picks a branch by the reply's runtime type and the
	 * PageAction stored for its id.
	 */
	private ResultCallback<Object> requestCallback = new ResultCallback<Object>() {
		@Override
		public void onResult(Object result, boolean success, int resultCode, int requestId, int stage) {
			// The context is cast here, so this view must be created with an Activity. Replies
			// that arrive while it is finishing are ignored.
			if(((Activity)getContext()).isFinishing()){
				LogUtils.logDebug(TAG, "Activity is finishing");
				return;
			}

			if(!requestActions.containsKey(requestId)){
				LogUtils.logDebug(TAG, "Request Error");
				return;
			}
			// 移除加载布局
			emptyView.setVisibility(View.GONE);
			emptyView.hideLoading();
			msgPage.setVisibility(View.VISIBLE);

			boolean isEmpty = false;
			PageAction action = requestActions.get(requestId);
			// The record and potential list responses feed StudentAdapter. StudentListResponse feeds
			// StudentBookAdapter.
			if(result instanceof StudentRecordListResponse){
				String str = "";
				StudentRecordListResponse recordResponse = (StudentRecordListResponse)result;
				str = recordResponse.message;
				if (recordResponse != null && recordResponse.success) {
					if(recordResponse != null && recordResponse.data != null && refreshTabListener != null){
						refreshTabListener.onTripleChanged(recordResponse.data.num_p, recordResponse.data.num_t, recordResponse.data.num_r);
					}
					// The first successful reply with rows creates the adapter and attaches it. An
					// empty first reply only shows empty code 14 and leaves adapter null, so the
					// next reply takes this branch again.
					if (adapter == null) {
						if(recordResponse != null && recordResponse.data != null && recordResponse.data.list.size() <= 0){
							msgPage.setEmpty(14);
							isEmpty = true;
						}else{
							adapter = new StudentAdapter(recordResponse.data.list, infoType, infoStatus);
							adapter.setBottomClickListener(bottomListener);
							msgPage.setListAdapter(adapter);
						}
					}else{
						// Once the adapter exists, a refresh replaces all rows, or shows the empty
						// code when the page has none, and a load-more appends the page.
						if (action == PageAction.TYPE_REFRESH) {
							if(recordResponse != null && recordResponse.data != null){
								if(recordResponse.data.list != null && recordResponse.data.list.size() <= 0) {
									msgPage.setEmpty(14);
									isEmpty = true;
								}else{
									adapter.setData(recordResponse.data.list);
								}
							}
						} else if (action == PageAction.TYPE_LOAD_MORE) {
							adapter.appendData(recordResponse.data.list);
						}
					}
					if(adapter != null){
						// The page entity kept here is what pageLoadListener reads to request the
						// following page.
						adapter.setPageEntity(recordResponse.data.page);
					}

					if(isEmpty){
						msgPage.setLoadFinished(true);
						msgPage.setEmpty(14);
					}else{
						msgPage.setLoadFinished(true);
					}

					// Footer mode is 10 while more pages remain and 11 on the last one. For
					// example, page 2 of total 5 gives 10, and page 5 of 5 gives 11.
					if(recordResponse.data != null && recordResponse.data.page != null && recordResponse.data.page.page < recordResponse.data.page.total){
						if(adapter != null){
							adapter.setFooterMode(10);
						}
					}else{
						if(adapter != null){
							adapter.setFooterMode(11);
						}
					}
				}else{
					// On failure the server message goes to the tab listener, and the empty view
					// with retry replaces the list.
					if(refreshTabListener != null){
						refreshTabListener.onStringChanged(str);
					}
					msgPage.setLoadFinished(false);
					showEmptyState();
				}
				if(adapter != null){
					adapter.notifyDataSetChanged();
				}
			}else if(result instanceof StudentPotentialListResponse){
				String str = "";
				StudentPotentialListResponse potentialResponse = (StudentPotentialListResponse)result;
				str = potentialResponse.message;
				if(potentialResponse != null && potentialResponse.success){
					if(potentialResponse != null && potentialResponse.data != null && refreshTabListener != null){
						refreshTabListener.onTripleChanged(potentialResponse.data.num_p, potentialResponse.data.num_t, potentialResponse.data.num_r);
					}

					// Same flow as the record branch, but the empty state uses code 7 with
					// listEmptyListener attached.
					if (adapter == null) {
						if(potentialResponse != null && potentialResponse.data != null && potentialResponse.data.list.size() <= 0){
							msgPage.setEmpty(7, listEmptyListener);
							isEmpty = true;
						}else{
							adapter = new StudentAdapter(potentialResponse.data.list, infoType, infoStatus);
							adapter.setBottomClickListener(bottomListener);
							msgPage.setListAdapter(adapter);
						}
					}else{
						if (action == PageAction.TYPE_REFRESH) {
							if(potentialResponse != null && potentialResponse.data != null && (potentialResponse.data.list == null || potentialResponse.data.list.size() <= 0)){
								msgPage.setEmpty(7, listEmptyListener);
								isEmpty = true;
							}else{
								adapter.setData(potentialResponse.data.list);
							}
						} else if (action == PageAction.TYPE_LOAD_MORE) {
							adapter.appendData(potentialResponse.data.list);
						}
					}
					if(adapter != null){
						adapter.setPageEntity(potentialResponse.data.page);
					}

					if(isEmpty){
						msgPage.setLoadFinished(true);
						msgPage.setEmpty(7, listEmptyListener);
					}else{
						msgPage.setLoadFinished(true);
					}

					if(potentialResponse.data != null && potentialResponse.data.page != null && potentialResponse.data.page.page < potentialResponse.data.page.total){
						if(adapter != null){
							adapter.setFooterMode(10);
						}
					}else{
						if(adapter != null){
							adapter.setFooterMode(11);
						}
					}
				}else{
					if(refreshTabListener != null){
						refreshTabListener.onStringChanged(str);
					}
					msgPage.setLoadFinished(false);
					showEmptyState();
				}

				if(adapter != null){
					adapter.notifyDataSetChanged();
				}

			}else if(result instanceof StudentListResponse){
				StudentListResponse response = (StudentListResponse)result;
				String str = "";
				if(response != null){
					str = response.message;
				}
				if(response != null && response.success){
					msgPage.setLoadFinished(true);

					// The card adapter starts with no rows and is attached on the first successful
					// reply, even when that reply is empty.
					if(cardAdapter == null){
						cardAdapter = new StudentBookAdapter(null, infoStatus);
						cardAdapter.setBottomClickListener(bottomListener);
						msgPage.setListAdapter(cardAdapter);
					}

					PStudentListEntity entity = response.entity;
					if(entity != null && entity.list != null && entity.list.size() > 0){
						// A refresh clears the current rows before appending, so it acts as a
						// replace; a load-more appends onto them.
						if(action == PageAction.TYPE_REFRESH){
							if(cardAdapter.getData() != null){
								cardAdapter.getData().clear();
							}
						}
						cardAdapter.appendData(entity.list);
						if(entity.page != null){
							cardAdapter.setPageEntity(response.entity.page);
							if(entity.page.page < entity.page.total){
								cardAdapter.setFooterMode(10);
							}else{
								cardAdapter.setFooterMode(11);
								cardAdapter.notifyDataSetChanged();
							}
						}
					}else{
						// An empty page changes the list only on refresh: the rows are dropped,
						// and empty code 38 shows for status 5 or 39 otherwise. An empty load-more
						// leaves the rows as they are.
						if(action == PageAction.TYPE_REFRESH){
							cardAdapter.setData(null);
							if(infoStatus == 5) {
								msgPage.setEmpty(38);
							}else{
								msgPage.setEmpty(39);
							}
						}
					}
				}else{
					msgPage.setLoadFinished(false, false);
					// 重置加载布局并加载失败提示
					showEmptyState();
					showErrorToast(str);
				}
			}
		}
	};

	/**
	 * Requests page 1 for the current type and records it as a refresh. infoType 2 asks for
	 * records. infoType 0 asks for potentials, with list kind 1 for status 5 and kind 2 for status
	 * 6. infoType 1 asks for trial results as "toconfirm", or as "confirmed" for status 6. Any
	 * other type, or infoType 0 with another status, sends nothing and leaves the view as it is.
	 */
	private void loadData(boolean isRefresh){
		if (infoType == 2) {
			int requestId = RequestSender.getInstance().requestStudentRecordList(1, requestCallback, isRefresh);
			requestActions.put(requestId, PageAction.TYPE_REFRESH);
		} else if(infoType == 0) {
			if (infoStatus == 5) {
				int requestId = RequestSender.getInstance().requestStudentPotentialList(1, 1, requestCallback, isRefresh);
				requestActions.put(requestId, PageAction.TYPE_REFRESH);
			} else if (infoStatus == 6) {
				int requestId = RequestSender.getInstance().requestStudentPotentialList(2, 1, requestCallback, isRefresh);
				requestActions.put(requestId, PageAction.TYPE_REFRESH);
			}
		}else if(infoType == 1){
			String status = "toconfirm";
			if (infoStatus == 5) {
				status = "toconfirm";
			} else if (infoStatus == 6) {
				status = "confirmed";
			}
			int requestId = RequestSender.getInstance().requestTrialResList(1, status, requestCallback, isRefresh);
			requestActions.put(requestId, PageAction.TYPE_REFRESH);
		}
	}

	/**
	 * Shows the server message, or the generic request-error string when the message is null or
	 * empty.
	 */
	private void showErrorToast(String str){
		if(!TextUtils.isEmpty(str)){
			ToastUtils.showToast(str);
		}else{
			ToastUtils.showToast(getResources().getString(R.string.common_str_request_error));
		}
	}

	/**
	 * Drives paging from MsgPage. Pull-to-refresh reloads page 1 through loadData, and the bottom
	 * trigger asks for the page after the one stored on whichever adapter exists.
	 */
	private ListActionListener pageLoadListener = new ListActionListener() {
		@Override
		public void onBottomClick(int state) {
			// StudentAdapter is checked first, so trial paging through cardAdapter runs only when
			// no StudentAdapter was ever created. Each request is recorded as a load-more so that
			// the callback appends its rows.
			if(adapter != null){
				adapter.updateFooterState(1);
				PPageEntity pageEntity = adapter.getPageEntity();

				if(infoType == 0){
					if (infoStatus == 5) {
						int requestId = RequestSender.getInstance().requestStudentPotentialList(1, PageNavUtil.nextPage(pageEntity), requestCallback, false);
						requestActions.put(requestId, PageAction.TYPE_LOAD_MORE);
					}else if (infoStatus == 6) {
						int requestId = RequestSender.getInstance().requestStudentPotentialList(2, PageNavUtil.nextPage(pageEntity), requestCallback, false);
						requestActions.put(requestId, PageAction.TYPE_LOAD_MORE);
					}
				}else if(infoType == 2){
					int requestId = RequestSender.getInstance().requestStudentRecordList(PageNavUtil.nextPage(pageEntity), requestCallback, false);
					requestActions.put(requestId, PageAction.TYPE_LOAD_MORE);
				}
			}else if(cardAdapter != null){
				cardAdapter.updateFooterState(1);
				PPageEntity pageEntity = cardAdapter.getPageEntity();

				if(infoType == 1){
					String status = "toconfirm";
					if (infoStatus == 5) {
						status = "toconfirm";
					} else if (infoStatus == 6) {
						status = "confirmed";
					}
					int requestId = RequestSender.getInstance().requestTrialResList(PageNavUtil.nextPage(pageEntity), status, requestCallback, false);
					requestActions.put(requestId, PageAction.TYPE_LOAD_MORE);
				}
			}
		}

		@Override
		public void bindRefreshView(NLPullRefreshView refreshView) {
			loadData(false);
		}
	};

	/**
	 * Forwards a tap to itemListener with the row object and infoType. Only StudentAdapter rows
	 * are looked up, so taps on the card list report nothing.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if(adapter != null){
				Object obj = adapter.getItem(position);
				if(obj != null && itemListener != null){
					itemListener.onObjectIndexed(obj, infoType);
				}
			}
		}
	};

	public StuItemView(Context context) {
		super(context);
		initView();
	}

	/**
	 * Inflates the layout into this view and starts in the loading state. The list is hidden, and
	 * the empty view shows its loading indicator until the first reply.
	 */
	private void initView(){
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.itemview_stu_layout, this , true);
		emptyView = (BlankEmptyView) findViewById(R.id.emptyview);
		msgPage   = (MsgPage)    findViewById(R.id.msgpage);

		msgPage.setAutoLoadMore(true);
		msgPage.setRefreshListener(pageLoadListener);
		msgPage.setOnItemClickListener(itemClickListener);

		msgPage.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
		emptyView.showLoading();
	}

	/**
	 * Shows the empty hint with a retry that switches back to loading and reloads page 1. The
	 * retry listener is replaced on every call.
	 */
	private void showEmptyState() {
		emptyView.resetState();
		emptyView.setVisibility(View.VISIBLE);
		emptyView.showEmptyHint();
		emptyView.setBlankListener(new BlankEmptyView.BlankListener() {
			@Override
			public void onRetry() {
				emptyView.showLoading();
				refresh();
			}
		});
	}

	public void refresh(){
		loadData(false);
	}

	/**
	 * Removes a row from the StudentAdapter only and returns what removeById reports, or false
	 * when there is no adapter. When the list becomes empty it shows code 7 for infoType 0 or code
	 * 14 for infoType 2.
	 */
	public boolean deleteItemById(String id){
		boolean res = false;
		boolean isEmpty = false;
		if(adapter != null){
			res =adapter.removeById(id);
			adapter.notifyDataSetChanged();
			isEmpty = adapter.isListEmpty();
			if(isEmpty){
				if(infoType == 0){
					msgPage.setEmpty(7, listEmptyListener);
				}else if(infoType == 2){
					msgPage.setEmpty(14);
				}
			}
			LogUtils.logInfo(TAG, "[deleteItemById] str ID:"+id+" cnt:"+isEmpty);
		}
		return res;
	}

	/**
	 * Empties the StudentAdapter and detaches it from the list, but the adapter field stays set.
	 */
	public void clearList(){
		if(adapter != null){
			adapter.setData(null);
			msgPage.setListAdapter(null);
		}
	}

	public int getMType(){
		return infoType;
	}

	public void setIRefreshTabListener(MultiValueAdapter refreshCountListener){
		this.refreshTabListener = refreshCountListener;
	}

	public void setIStuBottomListener(StudentStatusCallback bottomListener){
		this.bottomListener = bottomListener;
	}

	/**
	 * Sets the type and status that every later request uses, and immediately asks for page 1.
	 */
	public void setInfoType(int infoType, int status){
		this.infoType = infoType;
		this.infoStatus = status;
		loadData(false);
	}

	private ObjectAdapter itemListener;
	public void setItemListener(ObjectAdapter itemListener){
		this.itemListener = itemListener;
	}

	private ActionCallback listEmptyListener;
	public void setListEmptyListener(ActionCallback listener){
		this.listEmptyListener = listener;
	}
}
