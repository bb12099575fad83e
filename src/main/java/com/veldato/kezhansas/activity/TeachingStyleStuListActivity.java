/*
 * Lets the user pick students grouped by class and returns the picks to the caller. Every list
 * request goes through RequestSender, and its request id is stored in pageMap as either a refresh
 * or a load-more. onHttpResult ignores ids not in that map, and it replaces or appends adapter
 * data by the stored action. The search header, the close button, pull-to-refresh and the footer
 * all send requests through the same path. The header's right button returns the selected students
 * only when they all share one class.
 */
package com.veldato.kezhansas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.adapter.StuClassAdapter;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.component.BlankEmptyView;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.component.SearchHeader;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.listener.SixActionAdapter;
import com.veldato.kezhansas.listener.TeachingStyleAdapter;
import com.veldato.kezhansas.listener.ViewAdapter;
import com.veldato.kezhansas.entityv2.PPageEntity;
import com.veldato.kezhansas.entityv2.PTeachingStyleStuClassEntity;
import com.veldato.kezhansas.entityv2.PTeachingStyleStuInfoEntity;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.response.TeachingStyleStuListResponse;
import com.veldato.kezhansas.msglist.MsgPage;
import com.veldato.kezhansas.msglist.NLPullRefreshView;
import com.veldato.kezhansas.msglist.PageAction;
import com.veldato.kezhansas.msglist.PageNavUtil;
import com.veldato.kezhansas.msglist.listener.ListActionListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 选择学生 - 按班级分组
 */
public class TeachingStyleStuListActivity extends BaseTaskActivity {

	private KeZhanHeader headerView;

	private SearchHeader searchHeader;

	/**
	 * Hidden at creation, while the empty view shows loading; it becomes visible once the first
	 * tracked response arrives.
	 */
	private MsgPage msgPage;

	private BlankEmptyView emptyView;

	private StuClassAdapter adapter;

	/**
	 * Current search text, where empty means unfiltered; load-more sends it again so that later
	 * pages stay inside the same search result.
	 */
	private String keyword;

	/**
	 * Read from the "key_public" extra and sent with every list request.
	 */
	private String publicKey;

	private String keyId;

	private String className = getClass().getSimpleName();

	/**
	 * Request id mapped to how its response is applied: TYPE_REFRESH replaces the list,
	 * TYPE_LOAD_MORE appends to it.
	 */
	private Map<Integer, PageAction> pageMap = new HashMap<Integer, PageAction>();

	// 关闭搜索框
	private ViewAdapter listen = new ViewAdapter() {
		@Override
		public void onViewClick(View v) {
			// Closing the search drops the filter and reloads page 1 as a refresh.
			keyword = "";
			int requestId = RequestSender.getInstance().requestTeachStyleStuList(publicKey, "", 1, getHttpCallback());
			pageMap.put(requestId, PageAction.TYPE_REFRESH);
		}
	};

	private ListActionListener refreshListener = new ListActionListener() {
		@Override
		public void onBottomClick(int state) {
			super.onBottomClick(state);
			adapter.updateFooterState(1);
			// 获取下一页
			PPageEntity pageEntity = adapter.getPageEntity();
			// The page number comes from PageNavUtil applied to the page entity stored by the last
			// response, so onHttpResult must have stored it before the user reaches the footer.
			int requestId = RequestSender.getInstance().requestTeachStyleStuList(publicKey,
					TextUtils.isEmpty(keyword) ? "" : keyword, PageNavUtil.nextPage(pageEntity),
					getHttpCallback());
			pageMap.put(requestId, PageAction.TYPE_LOAD_MORE);
		}

		@Override
		public void bindRefreshView(NLPullRefreshView refreshView) {
			// Pull-to-refresh always clears the keyword and starts again from unfiltered page 1.
			msgPage.setLoadComplete(true);
			keyword = "";
			int requestId = RequestSender.getInstance().requestTeachStyleStuList(publicKey, "", 1, getHttpCallback());
			pageMap.put(requestId, PageAction.TYPE_REFRESH);
		}
	};

	private void readIntentExtras() {
		Intent intent = getIntent();
		publicKey = intent.getStringExtra("key_public");
		keyId = intent.getStringExtra("key_id");
	}

	/**
	 * Compares each entry's class_id with the first entry's; null entries and empty ids are
	 * skipped. For example, [A, A, B] returns true and [A, null, A] returns false. If the first id
	 * is empty, any later non-empty id counts as different. A null or empty list returns false.
	 */
	private boolean hasMixedClasses(ArrayList<PTeachingStyleStuInfoEntity> data) {
		if (data != null && data.size() > 0) {
			String classId = "";
			if (data.get(0) != null && !TextUtils.isEmpty(data.get(0).class_id)) {
				classId = data.get(0).class_id;
			}
			for (int i = 0; i < data.size(); i++) {
				PTeachingStyleStuInfoEntity stuInfo = data.get(i);
				if (stuInfo != null && !TextUtils.isEmpty(stuInfo.class_id)) {
					if (!TextUtils.equals(stuInfo.class_id, classId)) {
						return true;
					}
				}
			}
			return false;
		} else {
			return false;
		}
	}

	private void initViews() {
		headerView = (KeZhanHeader) findViewById(R.id.teaching_style_stu_list);
		headerView.setMode(2);
		headerView.setTitle(getResources().getString(R.string.teaching_style_stu_list_header));
		headerView.setTxtRight(getResources().getString(R.string.common_ok));
		headerView.setIBtnListener(new HeaderButtonListener() {
			@Override
			public void onBackClick() {
				finish();
			}

			@Override
			public void onRightClick() {
				if (adapter != null) {
					// The adapter's selected students; a mixed-class selection shows a toast, and
					// a null list leaves the screen open.
					ArrayList<PTeachingStyleStuInfoEntity> data = adapter.getFlowView();
					if (hasMixedClasses(data)) {
						showToast(getResources().getString(R.string.teaching_style_stu_list_more_class_tip));
					} else if (data != null) {
						Intent intent = new Intent();
						// The student list is returned under the same "key_public" key that this
						// screen reads its own input from.
						intent.putExtra("key_public", data);
						setResult(RESULT_OK, intent);
						finish();
					}
				}
			}
		});
		// 搜索框
		searchHeader = (SearchHeader) findViewById(R.id.stu_search_header);
		searchHeader.setSearchMaxLength(20);
		searchHeader.setHintType(4);
		searchHeader.setSearchListener(new SixActionAdapter() {

			@Override
			public void onAccept() {
				// Clears both the input box and the keyword, then reloads unfiltered page 1.
				searchHeader.setInputTxt("");
				keyword = "";
				int requestId = RequestSender.getInstance().requestTeachStyleStuList(publicKey, "", 1, getHttpCallback());
				pageMap.put(requestId, PageAction.TYPE_REFRESH);
			}

			@Override
			public void onAcceptText(String str) {
				// Non-empty text starts a fresh page-1 search; empty text only clears the list,
				// with no request. The cast selects the setData overload that takes class
				// entities.
				keyword = str;
				// 查询
				if (!TextUtils.isEmpty(keyword)) {
					int requestId = RequestSender.getInstance().requestTeachStyleStuList(publicKey, keyword, 1, getHttpCallback());
					pageMap.put(requestId, PageAction.TYPE_REFRESH);
				} else {
					if (adapter != null) {
						adapter.setData((ArrayList<PTeachingStyleStuClassEntity>) null);
					}
				}
			}

			@Override
			public void onRejectText(String str) {
				// Same handling as onAcceptText: non-empty text searches from page 1, empty text
				// clears the list.
				keyword = str;
				// 查询
				if (!TextUtils.isEmpty(keyword)) {
					int requestId = RequestSender.getInstance().requestTeachStyleStuList(publicKey, keyword, 1, getHttpCallback());
					pageMap.put(requestId, PageAction.TYPE_REFRESH);
				} else {
					if (adapter != null) {
						adapter.setData((ArrayList<PTeachingStyleStuClassEntity>) null);
					}
				}
			}
		});
		searchHeader.setBtnCloseListener(listen);
		searchHeader.setInputTxt(keyword);
		// 列表展示
		msgPage = (MsgPage) findViewById(R.id.msgpage);
		msgPage.setListViewScrollBar(true);
		msgPage.setAutoloadItemCnt(20);
		msgPage.setAutoLoadMore(true);
		msgPage.setRefreshListener(refreshListener);
		// 空页面
		emptyView = (BlankEmptyView) findViewById(R.id.emptyview);
		msgPage.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
		emptyView.showLoading();
	}

	@Override
	protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {
		// Any tracked response, success or failure, swaps the loading view for the list.
		if (pageMap.containsKey(requestId)) {
			msgPage.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			emptyView.hideLoading();

			PageAction curPageType = pageMap.get(requestId);
			if (result instanceof TeachingStyleStuListResponse) { // 学生信息
				TeachingStyleStuListResponse entity = (TeachingStyleStuListResponse) result;
				String tip = "";
				if (entity != null && !TextUtils.isEmpty(entity.message)) {
					tip = entity.message;
				}
				if (entity != null && entity.success) {
					msgPage.setLoadComplete(true);
					boolean emptyTipShow = false;
					// 成功
					if (entity.stuList != null) {
						// The adapter is created only by a successful non-empty response. After an
						// empty first response it stays null, so the next response takes this
						// branch again.
						if (null == adapter) {
							if (entity != null && entity.stuList != null && entity.stuList.list.size() <= 0) { // 空列表
								msgPage.setEmpty(27); // 空页面填补
								emptyTipShow = true; // empty view show
							} else {
								adapter = new StuClassAdapter(entity.stuList.list);
								adapter.setClickListener(selectListener);
								msgPage.setListAdapter(adapter);
							}
						} else {
							// A refresh replaces the data and a load-more appends it; an empty
							// refresh shows the empty filler and leaves the old adapter data in
							// place.
							if (curPageType == PageAction.TYPE_REFRESH) {
								if (entity != null && entity.stuList != null && entity.stuList.list.size() <= 0) { // 空列表
									msgPage.setEmpty(27); // 空页面填补
									emptyTipShow = true; // empty view show
								} else {
									adapter.setData(entity.stuList.list);
								}
							} else if (curPageType == PageAction.TYPE_LOAD_MORE) {
								adapter.appendData(entity.stuList.list);
							}
						}
						if (!emptyTipShow) {
							// 设置分页渲染
							if (entity.stuList.page != null) {
								adapter.setPageEntity(entity.stuList.page);
							}
							if (entity.stuList.list != null) {
								// A full page of 20, the same count as the autoload setting, sets
								// footer mode 10; a shorter page sets 11. For example, 20 items
								// give 10 and 7 items give 11.
								if (entity.stuList.list.size() >= 20) {
									adapter.setFooterMode(10);
								} else {
									adapter.setFooterMode(11);
								}
							}
						}
						// 学生分页管理
						if (adapter != null) {
							// Stored whenever an adapter exists, empty result included, so the
							// next onBottomClick pages from this response.
							adapter.setPageEntity(entity.stuList.page);
						}
					}
				} else {
					// On failure the server's message is preferred, with a generic error string as
					// fallback.
					if (!TextUtils.isEmpty(tip)) {
						showToast(tip);
					} else {
						showToast(getResources().getString(R.string.common_str_request_error));
					}
				}
			}
		}
	}

	private TeachingStyleAdapter selectListener = new TeachingStyleAdapter() {
		@Override
		public void onStuInfoSelected(PTeachingStyleStuClassEntity stuClassEntity, PTeachingStyleStuInfoEntity stuInfoEntity) {
			if (stuInfoEntity != null) {
				// Selecting a student marks the class as selected only if the adapter reports
				// every student in it selected; deselecting any student clears the class flag.
				stuInfoEntity.vIsSelect = !stuInfoEntity.vIsSelect;
				if(stuInfoEntity.vIsSelect) {
					if(stuClassEntity != null && adapter != null && adapter.isClassAllSelected(stuClassEntity)) {
						stuClassEntity.vIsSelect = true;
					}
				}else {
					stuClassEntity.vIsSelect = false;
				}
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
		}

		// expand or collapse the class group
		@Override
		public void onStuClassSelected(PTeachingStyleStuClassEntity stuClassEntity) {
			stuClassEntity.vIsExpand = !stuClassEntity.vIsExpand;
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}

		@Override
		public void onStuClassChanged(PTeachingStyleStuClassEntity stuClassEntity) {
			if (stuClassEntity != null) {
				// A class toggle spreads to all of its students through selectAllStudents or
				// deselectAllStudents.
				stuClassEntity.vIsSelect = !stuClassEntity.vIsSelect;
				if (adapter != null) {
					if (stuClassEntity.vIsSelect) {
						adapter.selectAllStudents(stuClassEntity);
					} else {
						adapter.deselectAllStudents(stuClassEntity);
					}
				}
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teaching_style_stu_list_layout);
		// Data
		readIntentExtras();
		// Views
		initViews();
		// Stu Class List
		int requestId = RequestSender.getInstance().requestTeachStyleStuList(publicKey, "", 1, getHttpCallback());
		pageMap.put(requestId, PageAction.TYPE_REFRESH);
	}
}
