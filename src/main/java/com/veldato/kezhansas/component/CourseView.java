/*
 * Shows a paged course list for one of two list types, sends requests through RequestSender and
 * renders replies through a CourseHasOnAdapter that is created lazily. Each request id is stored
 * in pageActions as either a first-page refresh or a next-page load, and dataCallback uses that
 * entry to choose between replacing and appending rows. Nothing is requested until setInfoType,
 * refresh, a pull-to-refresh or the blank view's retry calls loadFirstPage. The adapter copies
 * courseItemClickListener only when it is created, so that listener must be set before the first
 * non-empty reply.
 */
package com.veldato.kezhansas.component;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.adapter.CourseHasOnAdapter;
import com.veldato.kezhansas.entityv2.PCourseListEntity;
import com.veldato.kezhansas.entityv2.PPageEntity;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.callback.ResultCallback;
import com.veldato.kezhansas.http.response.CourseListResponse;
import com.veldato.kezhansas.listener.ActionCallback;
import com.veldato.kezhansas.listener.CourseCallback2;
import com.veldato.kezhansas.listener.MultiValueAdapter;
import com.veldato.kezhansas.listener.ObjectAdapter;
import com.veldato.kezhansas.msglist.MsgPage;
import com.veldato.kezhansas.msglist.NLPullRefreshView;
import com.veldato.kezhansas.msglist.PageAction;
import com.veldato.kezhansas.msglist.PageNavUtil;
import com.veldato.kezhansas.msglist.listener.ListActionListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 课程列表
 */
public class CourseView extends RelativeLayout {

	/**
	 * 列表页面
	 */
	private MsgPage msgPage;

	/**
	 * 刷新tab view的监听器
	 */
	private MultiValueAdapter refreshTabListener;
	/**
	 * 课程表check监听
	 */
	private CourseCallback2 courseItemClickListener;

	/**
	 * 课程列表点击事件
	 */
	private ObjectAdapter itemClickListener;

	/**
	 * 上拉加载或者下拉刷新
	 * key为请求返回的ID，通过此ID来区分刷新还是加载更多
	 */
	private Map<Integer, PageAction> pageActions = new HashMap<>();

	/**
	 * 当前类型，作为请求参数传给服务器
	 */
	private int infoType;

	/**
	 * 课程列表数据
	 */
	private CourseHasOnAdapter courseAdapter;

	/**
	 * 列表页无数据时的监听器
	 */
	private ActionCallback listEmptyListener;

	/**
	 * Connects MsgPage gestures to requests: a pull reloads page 1, and reaching the bottom asks
	 * for the page after the adapter's current one.
	 */
	private ListActionListener refreshCallback = new ListActionListener() {
		@Override
		public void bindRefreshView(NLPullRefreshView refreshView) {
			loadFirstPage();
		}

		/**
		 * 加载更多
		 */
		@Override
		public void onBottomClick(int state) {
			// Until a non-empty reply has created the adapter there is no page position, so bottom
			// events do nothing.
			if (courseAdapter != null) {
				courseAdapter.updateFooterState(1);
				PPageEntity page = courseAdapter.getPageEntity();
				// Only infoType 0 and 1 send requests; any other value makes bottom events and
				// loadFirstPage do nothing.
				if (infoType == 0) {
					int listKey = RequestSender.getInstance().requestCourseListByType(PageNavUtil.nextPage(page), 0, dataCallback);
					// The request id returned by the sender is the key that lets dataCallback
					// treat this reply as an append.
					pageActions.put(listKey, PageAction.TYPE_LOAD_MORE);
				} else if (infoType == 1) {
					int listKey = RequestSender.getInstance().requestCourseListByType(PageNavUtil.nextPage(page), 1, dataCallback);
					pageActions.put(listKey, PageAction.TYPE_LOAD_MORE);
				}
			}
		}
	};

	/**
	 * 空白页view
	 */
	private BlankEmptyView blankEmptyView;

	/**
	 * 列表点击处理
	 */
	private AdapterView.OnItemClickListener itemClickHandler = new AdapterView.OnItemClickListener() {
		// Looks up the row in the adapter by position and passes the raw item on; with no adapter
		// or no listener the tap is ignored.
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (courseAdapter != null) {
				Object obj = courseAdapter.getItem(position);
				if (itemClickListener != null) {
					itemClickListener.onObject(obj);
				}
			}
		}
	};

	/**
	 * 数据回调
	 */
	private ResultCallback<Object> dataCallback = new ResultCallback<Object>() {
		@Override
		public void onResult(Object result, boolean success, int resultCode, int requestId, int stage) {
			// 如果Activity退出，则不再返回数据
			if (((Activity) getContext()).isFinishing()) {
				return;
			}

			// Ignores replies whose id was not recorded by loadFirstPage or onBottomClick.
			if (!pageActions.containsKey(requestId))
				return;
			msgPage.setVisibility(View.VISIBLE);
			blankEmptyView.setVisibility(View.GONE);
			blankEmptyView.stopLoading();
			PageAction action = pageActions.get(requestId);
			// Only a refresh ends the pull-to-refresh state, and the success flag is passed
			// through even when the request failed.
			if (action == PageAction.TYPE_REFRESH) {
				msgPage.onRefreshComplete(success);
			}
			msgPage.setVisibility(View.VISIBLE);
			blankEmptyView.setVisibility(View.GONE);
			blankEmptyView.stopLoading();
			// Results of any other class stop here, after the list has already been made visible.
			if (result instanceof CourseListResponse) {
				CourseListResponse ret = (CourseListResponse) result;
				String errorMsg = ret.message;
				if (ret != null && ret.success) {
					PCourseListEntity list = ret.courseList;
					// The two totals go to the tab listener before the rows are handled.
					int list1Num = list.local_count;
					int list2Num = list.kzw_count;
					if (refreshTabListener != null) {
						refreshTabListener.onRangeChanged(list1Num, list2Num);
					}
					// b records that the list came back empty, which skips the page and footer
					// updates below.
					boolean b = false;
					// The first successful reply creates the adapter unless it has no rows. An
					// empty first page shows the empty state and leaves the adapter null, so
					// load-more does nothing until a non-empty reply arrives.
					if (courseAdapter == null) {
						if (ret != null && ret.courseList != null && ret.courseList.result.size() <= 0) {
							msgPage.setEmpty(1, listEmptyListener);
							b = true;
						} else {
							courseAdapter = new CourseHasOnAdapter(ret.courseList.result);
							courseAdapter.setCourseItemClickListener(courseItemClickListener);
							msgPage.setListAdapter(courseAdapter);
						}
					} else {
						if (action == PageAction.TYPE_REFRESH) {
							if (ret != null && ret.courseList != null && ret.courseList.result.size() <= 0) {
								// A refresh with no rows clears the adapter and shows the empty
								// state.
								courseAdapter.setData((List) null);
								msgPage.setEmpty(1, listEmptyListener);
								b = true;
							} else {
								courseAdapter.setData(ret.courseList.result);
							}
						} else if (action == PageAction.TYPE_LOAD_MORE) {
							// Load-more rows are appended even when the page is empty.
							courseAdapter.appendData(ret.courseList.result);
						}
					}
					if (!b) {
						if (ret.courseList.page != null) {
							courseAdapter.setPageEntity(ret.courseList.page);
						}
						if (ret.courseList.page != null) {
							// The footer mode follows the page position: page 2 of 5 sets mode 10,
							// and page 5 of 5 sets mode 11.
							if (ret.courseList.page.page < ret.courseList.page.total) {
								courseAdapter.setFooterMode(10);
							} else {
								courseAdapter.setFooterMode(11);
							}
						}
					}
					if (courseAdapter != null) {
						courseAdapter.notifyDataSetChanged();
					}
				} else {
					// On an unsuccessful reply the server message goes to the tab listener, and
					// the blank view switches to its retry state.
					if (refreshTabListener != null) {
						refreshTabListener.onStringChanged(errorMsg);
					}
					//对空页面的处理
					setupBlankListener();
				}
			}
		}
	};

	public CourseView(Context context) {
		super(context);
		initView();
	}

	/**
	 * Starts with the list hidden and the blank view loading; the first handled reply swaps them.
	 */
	private void initView() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.itemview_stu_layout, this, true);
		msgPage = (MsgPage) findViewById(R.id.msgpage);
		msgPage.setAutoLoadMore(true);
		msgPage.setOnItemClickListener(itemClickHandler);
		msgPage.setRefreshListener(refreshCallback);
		blankEmptyView = (BlankEmptyView) findViewById(R.id.emptyview);
		msgPage.setVisibility(View.GONE);
		blankEmptyView.setVisibility(View.VISIBLE);
		blankEmptyView.showLoading();
	}


	/**
	 * 加载第一页
	 */
	private void loadFirstPage() {
		// Always asks for page 1 and tags the request as a refresh, so its reply replaces the
		// rows.
		if (infoType == 0) {
			int listKey = RequestSender.getInstance().requestCourseListByType(1, 0, dataCallback);
			pageActions.put(listKey, PageAction.TYPE_REFRESH);
		} else if (infoType == 1) {
			int listKey = RequestSender.getInstance().requestCourseListByType(1, 1, dataCallback);
			pageActions.put(listKey, PageAction.TYPE_REFRESH);
		}
	}

	/**
	 * 重新加载空页面
	 */
	private void setupBlankListener() {
		// Each failure installs a new retry listener that shows loading again and reloads page 1.
		blankEmptyView.showLoadFailed();
		blankEmptyView.setBlankListener(new BlankEmptyView.BlankListener() {
			@Override
			public void onBlankClick() {
				blankEmptyView.showLoading();
				loadFirstPage();
			}
		});

	}

	/**
	 * 刷新数据
	 */
	public void refresh() {
		loadFirstPage();
	}

	public int getMType() {
		return infoType;
	}

	public void setCourseitemClickListener(CourseCallback2 courseItemClickListener) {
		this.courseItemClickListener = courseItemClickListener;
	}

	public void setIRefreshTabListener(MultiValueAdapter refreshTabListener) {
		this.refreshTabListener = refreshTabListener;
	}

	/**
	 * Changing the type requests page 1 for that type immediately.
	 */
	public void setInfoType(int infoType) {
		this.infoType = infoType;
		loadFirstPage();
	}

	public void setListEmptyListener(ActionCallback listEmptyListener) {
		this.listEmptyListener = listEmptyListener;
	}

	public void setOnItemClickListener(ObjectAdapter itemClickListener) {
		this.itemClickListener = itemClickListener;
	}
}
