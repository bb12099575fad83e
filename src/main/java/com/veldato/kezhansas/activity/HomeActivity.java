/*
 * Home tab screen: a header with a function grid and home info sits above a list of recently
 * arranged courses. Both are filled by two requests sent together on each resume and each
 * pull-to-refresh. Grid taps report an event, check a permission where needed, and either open a
 * screen or show a no-permission toast. A home reply updates the header and, when the unbooked
 * count rises, tells the parent MainTabActivity through its handler. On creation, a posted check
 * of a stored flag can show a teaching-style guide dialog through handleMsg.
 */
package com.veldato.kezhansas.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.veldato.common.app.Global;
import com.veldato.common.log.LogUtils;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.adapter.HomeRecentArrangeCourseAdapter;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.activity.dialog.GuideDialog;
import com.veldato.kezhansas.activity.dialog.TipsDialog;
import com.veldato.kezhansas.account.AnalyticsController;
import com.veldato.kezhansas.account.PermissionController;
import com.veldato.kezhansas.account.ReportController;
import com.veldato.kezhansas.account.UserServiceController;
import com.veldato.kezhansas.account.UserSessionController;
import com.veldato.kezhansas.component.HeaderViewHome;
import com.veldato.kezhansas.prefs.GuideStore;
import com.veldato.kezhansas.listener.HomeGridListener;
import com.veldato.kezhansas.listener.IndexPairAdapter;
import com.veldato.kezhansas.listener.TaskCallback;
import com.veldato.kezhansas.entityv2.PHomeEntity;
import com.veldato.kezhansas.util.IntentUtil;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.response.HomeRecentArrangeCourseResponse;
import com.veldato.kezhansas.http.response.HomeResponse;
import com.veldato.kezhansas.msglist.MsgPage;
import com.veldato.kezhansas.msglist.NLPullRefreshView;
import com.veldato.kezhansas.msglist.listener.ListActionListener;
import com.veldato.kezhansas.msglist.listener.TypedItem;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends BaseTaskActivity implements View.OnClickListener{
	private MsgPage msgPage;
	private HeaderViewHome headerView;
	private HomeRecentArrangeCourseAdapter homeAdapter;
	
	private TipsDialog loadingDialog;
	
	/**
	 * Holds the ids of both request kinds; onHttpResult ignores any other id. The list grows with
	 * every refresh.
	 */
	private ArrayList<Integer> requestIds = new ArrayList<Integer>();
	
	/**
	 * Latest successful home data; it is null until the first reply, and while null the agency,
	 * exchange and QR-code actions do nothing.
	 */
	private PHomeEntity homeEntity;
	
	/**
	 * Highest unbooked count already sent to the tab. For example, a count of 3 is sent, a
	 * repeated 3 is not, and 5 is sent; a drop sends nothing and does not lower this value.
	 */
	private int lastUnBookCount;
	
	/**
	 * Message code linking guideCheckTask to handleMsg.
	 */
	private final int guideMessage = 259;
	
	private IndexPairAdapter pageClickListener = new IndexPairAdapter() {

		@Override
		public void onIndexFirst(int position) {
			// Only position 1 acts: it opens agency info unless serverStatus is 2; all other
			// positions are only logged.
			if (position == 1 && homeEntity != null) {
				if (!(homeEntity.serverStatus == 2)) {
					IntentUtil.startAgencyInfo(HomeActivity.this);

				}

			}

			LogUtils.logInfo(TAG, "[onPageClick]index:" + position);
		}

	};
	
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (homeAdapter != null) {
			}
		}

	};

	private HomeGridListener gridListener = new HomeGridListener() {

		@Override
		public void onGridItemClick(int idx) {
			LogUtils.logInfo(TAG, "[onGirdItemClick] type:" + idx);
			// Each grid index opens one screen. Some indexes first check a permission and show a
			// toast when it is missing; indexes not listed are ignored.
			switch (idx) {
			case 4:// 课程管理
				ReportController.getInstance().reportEvent("e_lessonManager");
				if(PermissionController.getInstance().hasCoSch()){
					IntentUtil.startArrangeCourses(HomeActivity.this);
				}else{
					showToast(getString(R.string.no_permission));
				}
				break;
			case 11:// 邀约统计
				IntentUtil.startStatistical(HomeActivity.this);
				break;
			case 5:// 订单
				ReportController.getInstance().reportEvent("e_orderManager");
				if(PermissionController.getInstance().hasSaleOrder()){
					IntentUtil.startOrderListDefault(HomeActivity.this);
				}else{
					showToast(getString(R.string.no_permission));
				}
				break;
			case 7:
				ReportController.getInstance().reportEvent("e_sign");
				if(PermissionController.getInstance().hasCoSign()){
					IntentUtil.startSignManager(HomeActivity.this);
				}else{
					showToast(getString(R.string.no_permission));
				}
				break;
			case 10:
				// 教学风格
				IntentUtil.startTeachingStyle(HomeActivity.this);
				break;
			case 2:// 机构管理
				IntentUtil.startAgencyManager(HomeActivity.this);
				ReportController.getInstance().reportEvent("e_organizationManager");
				break;
			case 9:
				//试听管理
				ReportController.getInstance().reportEvent("e_listen");
				if (PermissionController.getInstance().hasCoCo()) {
					IntentUtil.startCourseAgencyList(HomeActivity.this);
				} else {
					showToast(getString(R.string.no_permission));
				}
				break;
			}
		}
		
		@Override
		public void onDoConfirm() {
			super.onDoConfirm();
			// Sends message type 264 to the tab with -1 as the count.
			sendTabMessage(-1, 264);
		}
		
		@Override
		public void onActivityExchange() {
			super.onActivityExchange();
			if(homeEntity != null){
				// Exchange and QR code open only when isCompact is set; otherwise a type-1 tips
				// dialog is shown instead.
				if(homeEntity.isCompact){
					IntentUtil.startExchange(HomeActivity.this);
				}else{
					showLoadingDialog2();
				}
			}
			
		}
		
		@Override
		public void onQrCode() {
			super.onQrCode();
			if(homeEntity != null){
				if(homeEntity.isCompact){
					IntentUtil.startMyQrCode(HomeActivity.this, UserSessionController.getInstance().getSchoolShortName());
				}else{
					showLoadingDialog2();
				}
			}
			
		}
		
		@Override
		public void onReceiptList() {
			super.onReceiptList();
			IntentUtil.startReceiptList(HomeActivity.this);
		}
	};
	
	private void initViews() {
		msgPage = (MsgPage) findViewById(R.id.msgpage);
		headerView = new HeaderViewHome(this);
		// The header is added before any adapter is set; the list stays adapter-less with footer
		// type -1 until recent courses arrive.
		msgPage.addHeaderView(headerView);
		msgPage.setRefreshListener(refreshListener);
		msgPage.getListView().setOnItemClickListener(itemClickListener);

		List<Integer> mTabList = PHomeEntity.buildHomeGridData();
		headerView.setInfo(mTabList);
		headerView.setIHomeHeaderListener(gridListener);
		msgPage.setListAdapter(null);
		msgPage.setFooterType(-1);
		
		guideImage = (ImageView) findViewById(R.id.img_teaching_style_guide);
		guideImage.setOnClickListener(this);
	}
	
	private ImageView guideImage;
	/**
	 * The cast requires this activity to be hosted by MainTabActivity, otherwise it throws
	 * ClassCastException; the count goes in arg1 and the type in what.
	 */
	private void sendTabMessage(int totle, int type){
		MainTabActivity parent = (MainTabActivity) getParent();
		LogUtils.logInfo(TAG, "MainTabActivity==" + parent + "==type==" + type + "===total==" + totle);
		Message m = new Message();
		m.what = type;
		m.arg1 = totle;
		parent.getHandler().sendMessage(m);
	}
	
	private ListActionListener refreshListener = new ListActionListener() {
		@Override
		public void bindRefreshView(NLPullRefreshView refreshView) {
			requestHomeData(false);
		}
	};
	
	/**
	 * The refresh flag is passed through to requestHome; both ids are recorded so their replies
	 * are accepted.
	 */
	private void requestHomeData(boolean refresh){
		int homeRequestId = RequestSender.getInstance().requestHome(getHttpCallback(), refresh); // 首页相关的接口请求
		requestIds.add(homeRequestId);
		
		//首页显示最近添加排课
		int homeCourseId = RequestSender.getInstance().requestRecentArrangeCourses(getHttpCallback());
		requestIds.add(homeCourseId);
	}
	
	private void showLoadingDialog2() {
		dismissLoadingDialog();
		loadingDialog = new TipsDialog(this, R.style.MyDialogBg);
		loadingDialog.setType(1);
		loadingDialog.show();
	}

	private void dismissLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}
	
	/**教学风格移动端 指导弹框*/
	private GuideDialog guideDialog;
	/**
	 * Executing the guide closes the dialog and opens the guide web page without a title bar.
	 */
	private void showGuideDialog() {
		dismissGuideDialog();
		guideDialog = new GuideDialog(HomeActivity.this, R.style.MyDialogBg);
		guideDialog.setListener(new TaskCallback() {

			@Override
			public void onExecute() {
				guideDialog.dismiss();
				String title = HomeActivity.this.getResources().getString(R.string.teching_style_guide_title);
				IntentUtil.startWebViewNoTitle(HomeActivity.this, "http://app.saas.example/saasm/native/gathering",
						title, false);
			}
		});

		guideDialog.show();
	}
	
	private void dismissGuideDialog() {
		if (guideDialog != null) {
			guideDialog.dismiss();
			guideDialog = null;
		}
	}
	
	@Override
	protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {
		if (!requestIds.contains(requestId)) {
			LogUtils.logInfo(TAG, "Request Error");
			return;
		}
		if (result instanceof HomeResponse) {
			// A home reply always ends the pull animation as successful before its content is
			// checked; an unusable reply then calls finishRefresh(false, false).
			msgPage.onRefreshComplete(true);
			HomeResponse response = (HomeResponse) result;
			if (response != null && response.success && response.home != null) {
				homeEntity = response.home;
				headerView.updateHomeInfo(homeEntity);
				LogUtils.logInfo(TAG, "serverStatus==" + homeEntity.serverStatus);
				// Notifies the tab only when the count is positive and higher than the last one
				// sent.
				if(homeEntity.un_book_nums > 0
						&& homeEntity.un_book_nums > lastUnBookCount){
						lastUnBookCount = homeEntity.un_book_nums;
						sendTabMessage(homeEntity.un_book_nums, 260);
				}
			} else {
				msgPage.finishRefresh(false, false);
				LogUtils.logInfo(TAG, "Has No Data");
			}
		} else if (result instanceof HomeRecentArrangeCourseResponse){
			HomeRecentArrangeCourseResponse response = (HomeRecentArrangeCourseResponse) result;
			if (response != null && response.success) {
				if (response.courseItems != null
						&& response.courseItems.size() > 0) {
					// The adapter is created once with footer mode 11; each later non-empty reply
					// clears and refills it, while an empty reply leaves the previous rows in
					// place.
					if (homeAdapter == null) {
						homeAdapter = new HomeRecentArrangeCourseAdapter(null);
						homeAdapter.setFooterMode(11);
						msgPage.setListAdapter(homeAdapter);
					}
					if (homeAdapter.getData() != null) {
						homeAdapter.getData().clear();
					}
					// courseItems is cast through a raw List to the adapter's TypedItem list, an
					// unchecked conversion.
					homeAdapter.appendData((List<TypedItem>) (List) response.courseItems);
				} else {
					LogUtils.logInfo(TAG, "Has No Data");
				}

			} else {
				LogUtils.logInfo(TAG, "Has No Net");
			}
		}
	}
	
	@Override
	protected void handleMsg(Message msg) {
		super.handleMsg(msg);
		
		switch (msg.what) {
		case guideMessage:
			showGuideDialog();
			break;
		}
		
	}
	
	/**
	 * Runs once from onCreate; when the stored flag is set, it sends guideMessage and clears the
	 * flag so the guide is not shown again until the flag is set.
	 */
	private Runnable guideCheckTask = new Runnable() {
		@Override
		public void run() {
			GuideStore guideStore = new GuideStore();
			boolean checked = guideStore.getOrderFlag();
			if (checked) {
				Message msg = Message.obtain();
				msg.what = guideMessage;
				sendMsg(msg);
				guideStore.setOrderFlag(false);
			}
		}
	};

	@Override
	public void onClick(View v) {
		// Opens the same guide page as the dialog, through the titled web view with type 8.
		if (v == guideImage) {
			IntentUtil.startWebView(HomeActivity.this, "http://app.saas.example/saasm/native/gathering",
					this.getResources().getString(R.string.teching_style_guide_title), false, false, 8);
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.logInfo(TAG, "onCreate:" + this);
		setContentView(R.layout.activity_home_layout);
		
		initViews();
		Global.post(guideCheckTask);
		
		// Fetches the service items on creation; home data is instead loaded in onResume, which
		// follows onCreate.
		UserServiceController.getInstance().fetchServiceItems();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		dismissGuideDialog();
		dismissLoadingDialog();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsController.getInstance().endPage(TAG, this);
		// Header flipping and page analytics are stopped here and restarted in onResume, which
		// also reloads both requests.
		headerView.stopFlipping();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		requestHomeData(false);
		AnalyticsController.getInstance().startPage(TAG, this);
		headerView.startFlipping();
	}

}
