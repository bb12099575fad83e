/*
 * Shows an organisation's courses in a ViewPager of CourseView pages and drives the course actions
 * those pages report back. Every network request made here is recorded in pendingRequests, and
 * onHttpResult reacts only to those ids, choosing which refresh to run by the response type.
 * Add-course and course-detail screens are started with request codes so that onActivityResult can
 * refresh the pages when they return RESULT_OK. onCreate must set tabsEnabled before initViews,
 * because initViews uses it to choose between a tabbed pager and a single-page pager.
 */
package com.veldato.kezhansas.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.veldato.common.log.LogUtils;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.account.ReportController;
import com.veldato.kezhansas.account.UserSessionController;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.activity.dialog.TipsConfirmDialog;
import com.veldato.kezhansas.adapter.CoursePagerAdapter;
import com.veldato.kezhansas.component.CourseTabView;
import com.veldato.kezhansas.component.CourseView;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.entityv2.PCourseEntity;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.response.DiscardResponse;
import com.veldato.kezhansas.http.response.EmptyResponse;
import com.veldato.kezhansas.http.response.CourseUpdateStatusResponse;
import com.veldato.kezhansas.listener.ActionCallback;
import com.veldato.kezhansas.listener.CourseCallback2;
import com.veldato.kezhansas.listener.CrudAdapter;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.listener.MultiValueAdapter;
import com.veldato.kezhansas.listener.ObjectAdapter;
import com.veldato.kezhansas.listener.ResultCallback;
import com.veldato.kezhansas.util.IntentUtil;

import java.util.HashMap;
import java.util.Map;

public class CourseAgencyListActivity extends BaseTaskActivity {

	private ViewPager viewPager;
	private CourseTabView courseTabView;
	private CoursePagerAdapter adapter;

	private boolean tabsEnabled;
	private int publicFlag;

	private TipsConfirmDialog progressDialog;
	private int shelfStatus;
	private Map<Integer, String> pendingRequests = new HashMap<Integer, String>();

	private void readIntentExtras() {
		// A missing "key_public" extra leaves publicFlag at -1.
		publicFlag = this.getIntent().getIntExtra("key_public", -1);
	}

	private void sendCourseRequest(final int shelf, final PCourseEntity entity) {
		// Any previous dialog is dismissed and dropped first, so only one confirmation dialog is
		// held at a time.
		dismissProgressDialog();

		progressDialog = new TipsConfirmDialog(this, R.style.MyDialogBg);
		progressDialog.show();
		// The dialog cannot be cancelled, by back or by an outside touch, so it closes only
		// through its own buttons.
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setType(100);
		progressDialog.setCallback(new ResultCallback() {
			@Override
			public void onComplete() {
			}

			@Override
			public void onData(Object obj) {
				int reqId = RequestSender.getInstance().requestCourseDelete(entity.id, getHttpCallback());
				pendingRequests.put(reqId, entity.id);
			}
		});
	}

	private final int requestCodeNone = 1;
	private final int requestCodeRefresh = 2;
	private final int requestCodeDetail = 3;
	private ObjectAdapter itemListener = new ObjectAdapter() {
		@Override
		public void onObject(Object obj) {
			LogUtils.logInfo(TAG, "IItemListener===" + obj);
			// A null item is ignored; any other item must be a PCourseEntity, or the cast throws.
			if (obj != null) {
				PCourseEntity c = (PCourseEntity) obj;
				LogUtils.logInfo(TAG, "PCourseEntity===" + c.id);
				IntentUtil.startAddCourse(CourseAgencyListActivity.this, c.id);
			}
		}
	};

	private HeaderButtonListener headerListener = new HeaderButtonListener() {
		@Override
		public void onLeftClick() {
			// The back button reports an event before closing the screen.
			ReportController.getInstance().reportEvent("e_orgCourseBack");
			finish();
		}

		@Override
		public void onRightClick() {
			super.onRightClick();
			// The refresh request code makes onActivityResult reload every attached page when the
			// add-course screen returns RESULT_OK.
			IntentUtil.startAddCourseWithPublic0(CourseAgencyListActivity.this, requestCodeRefresh);
		}
	};


	private void refreshCourseViews() {
		// Only pages currently attached as pager children are visited, and each child must be a
		// CourseView or the cast throws.
		for (int i=0;i<viewPager.getChildCount();i++) {
			CourseView c = (CourseView)viewPager.getChildAt(i);
			c.refresh();
		}
	}

	private void refreshCourseInfoTypes() {
		for (int i = 0; i < viewPager.getChildCount(); i++) {
			CourseView v = (CourseView) viewPager.getChildAt(i);
			// Each page is given back its own current type, rather than a new one.
			v.setInfoType(v.getMType());
		}
	}

	private CrudAdapter tabListener = new CrudAdapter() {
		@Override
		public void onCreate() {
			// The two tab callbacks map to pager positions 0 and 1.
			viewPager.setCurrentItem(0);
		}

		@Override
		public void onUpdate() {
			viewPager.setCurrentItem(1);
		}
	};

	private ActionCallback addListener = new ActionCallback() {
		@Override
		public void onAction() {
			// When a list is empty, it offers the same add-course action as the header's right
			// button.
			IntentUtil.startAddCourseWithPublic0(CourseAgencyListActivity.this, requestCodeRefresh);
		}
	};

	private MultiValueAdapter courseListener = new MultiValueAdapter() {
		@Override
		public void onRangeChanged(int n1, int n2) {
			// The two counts reach the tab view only when tabs are shown; with a single page they
			// are dropped.
			if (tabsEnabled) { courseTabView.setCourseNum(n1, n2); }
		}

		@Override
		public void onStringChanged(String s) {
			// 260: show the text as a toast on the main thread
			Message m = Message.obtain();
			// A Message is used so the toast is shown on the main looper, whichever thread calls
			// onStringChanged.
			m.what = 260;
			m.obj = s;
			toastHandler.sendMessage(m);
		}
	};

	private Handler toastHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 260:
					String s = (String) msg.obj;
					// Null or empty texts produce no toast.
					if (!TextUtils.isEmpty(s)) {
						showToast(s);
					}
					break;
				default:
					break;
			}
		}
	};

	private CourseCallback2 courseActionListener = new CourseCallback2() {
		@Override
		public void onCourseCreated(PCourseEntity entity) {
			// The status held before the request is kept, because onHttpResult picks its toast
			// text from this field and not from the response.
			shelfStatus = entity.shelf_status;
			// Status 1 sends 2 and any other status sends 1; for example, shelf_status 0 sends 1.
			int status = entity.shelf_status == 1?2:1;
			int reqId = RequestSender.getInstance().requestCourseUpdateStatus(entity.id, status, getHttpCallback());
			pendingRequests.put(reqId, entity.id);
		}

		@Override
		public void onCourseUpdated(PCourseEntity entity) {
			// Opens the confirmation dialog; a confirmed dialog sends the delete request for this
			// entity.
			sendCourseRequest(-1, entity);
		}

		@Override
		public void onCourseDeleted(PCourseEntity entity) {
			// The detail request code makes onActivityResult re-apply the page types when this
			// screen returns RESULT_OK.
			IntentUtil.startAddCourseWithType(CourseAgencyListActivity.this, entity.id, true, requestCodeDetail);
		}
	};

	private void initViews() {
		KeZhanHeader header = (KeZhanHeader) this.findViewById(R.id.header_courseList);
		header.setTitle(this.getResources().getString(R.string.courseList_title));
		Drawable dr0 = getResources().getDrawable(R.drawable.course_header_add);
		header.setRightImage(dr0);
		// The right-hand image set above is the header's add button, and its clicks go to
		// headerListener.
		header.setMode(6);
		header.setIBtnListener(headerListener);

		courseTabView = (CourseTabView) this.findViewById(R.id.tab_selector);
		courseTabView.setType(1);
		courseTabView.setTabSelectedListener(tabListener);

		viewPager = (ViewPager) this.findViewById(R.id.viewpager);
		// With tabs, the pager gets the default type list and the tab underline follows the pager;
		// without tabs, the tab view is hidden and the pager gets a single type. Both branches
		// attach the same four listeners to the adapter.
		if (tabsEnabled) {
			courseTabView.setVisibility(View.VISIBLE);
			adapter = new CoursePagerAdapter(this, CoursePagerAdapter.defaultInfoTypes());
			viewPager.setAdapter(adapter);
			adapter.setCourseItemClickListener(courseActionListener);
			adapter.setListEmptyListener(addListener);
			adapter.setRefreshTabListener(courseListener);
			adapter.setItemClickListener(itemListener);
			courseTabView.getUnderLineIndicator().setViewPager(viewPager);

		} else {
			courseTabView.setVisibility(View.GONE);
			adapter = new CoursePagerAdapter(this, CoursePagerAdapter.singleInfoType());
			viewPager.setAdapter(adapter);
			adapter.setCourseItemClickListener(courseActionListener);
			adapter.setListEmptyListener(addListener);
			adapter.setRefreshTabListener(courseListener);
			adapter.setItemClickListener(itemListener);
		}

	}


	private void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	@Override
	protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {
		// Replies whose ids were not recorded here are ignored, including their loading dialog.
		if (pendingRequests.containsKey(requestId)) {
			hideLoadingDialog();
			if (result instanceof EmptyResponse) {
				EmptyResponse er = (EmptyResponse) result;
				// A successful EmptyResponse reloads every attached page. On failure, the server
				// message is shown, or a fixed text if that message is empty.
				if (success){
					showToast("提交示例网成功");
					String key = pendingRequests.get(requestId);
					refreshCourseViews();
				} else {
					showToast(TextUtils.isEmpty(er.message)?"提交示例网失败":er.message);
				}

			} else if (result instanceof DiscardResponse) {
				DiscardResponse dr = (DiscardResponse) result;
				// A successful DiscardResponse re-applies each page's type instead of reloading
				// the pages.
				if (success) {
					showToast("删除成功");
					String key = pendingRequests.get(requestId);
					refreshCourseInfoTypes();
				} else {
					showToast(TextUtils.isEmpty(dr.message)?"删除失败":dr.message);
				}

			} else if (result instanceof CourseUpdateStatusResponse) {
				CourseUpdateStatusResponse er = (CourseUpdateStatusResponse) result;
				if (success) {
					String msg = "";
					// The toast text depends on the status saved in onCourseCreated: 0 and 1 each
					// choose a message, and any other value leaves msg empty.
					if (shelfStatus == 0) {
						msg = "下架成功";
					} else if (shelfStatus == 1) {
						msg = "上架成功";
					}
					showToast(msg);
					refreshCourseInfoTypes();
				} else {
					showToast(TextUtils.isEmpty(er.message) ? "操作失败" : er.message);
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed returns cause no refresh; request codes other than the two checked
		// below are ignored.
		if (resultCode == RESULT_OK) {
			if (requestCode == requestCodeRefresh) {
				// 新增课程
				refreshCourseViews();
			} else if (requestCode == requestCodeDetail) {
				refreshCourseInfoTypes();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews looks up its views.
		this.setContentView(R.layout.activity_course_agency_list);

		tabsEnabled = UserSessionController.getInstance().isShowKzwTab();
		tabsEnabled = false;
		// tabsEnabled and the intent extras are read before initViews, because initViews branches
		// on tabsEnabled.
		readIntentExtras();
		initViews();
	}

}
