/*
 * Builds the "my info" tab: a profile header, a list of menu items, and dialogs for calling
 * support, sharing the app, showing a marketing QR code and a developer menu. onCreate lays out
 * the views, registers a session listener and requests the unread-message count and the user info.
 * onHttpResult stores the user info in userInfo, and refreshUserInfo then decides which items and
 * header details are visible. A scroll listener fades the header from translucent to white as the
 * page scrolls. Saving the QR code runs on a pool thread and reports back through uiHandler on the
 * main looper.
 */
package com.veldato.kezhansas.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldato.common.app.Global;
import com.veldato.common.log.BitmapUtils;
import com.veldato.common.log.LogUtils;
import com.veldato.common.storage.ImageFileUtil;
import com.veldato.common.thread.ThreadPoolManager;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.account.AnalyticsController;
import com.veldato.kezhansas.account.PermissionController;
import com.veldato.kezhansas.account.ShareController;
import com.veldato.kezhansas.account.UserSessionController;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.activity.dialog.AgencyQrcodeDialog;
import com.veldato.kezhansas.activity.dialog.DevSelectDialog;
import com.veldato.kezhansas.activity.dialog.MarketingQrcodeDialog2;
import com.veldato.kezhansas.activity.dialog.ModifyDialog;
import com.veldato.kezhansas.activity.dialog.ShareDialogV2;
import com.veldato.kezhansas.component.HeaderViewMyInfo;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.component.MyInfoItemView;
import com.veldato.kezhansas.component.customer.ObservableScrollView;
import com.veldato.kezhansas.listener.ActionHandler;
import com.veldato.kezhansas.listener.ConfirmCallback;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.listener.MarketingQrcodeAdapter;
import com.veldato.kezhansas.listener.ObjectAdapter;
import com.veldato.kezhansas.listener.QuadStateAdapter;
import com.veldato.kezhansas.listener.ViewAdapter;
import com.veldato.kezhansas.entityv2.HUserInfoEntity;
import com.veldato.kezhansas.entityv2.PMarketingQrcodeEntity;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.response.SysMsgUnReadResponse;
import com.veldato.kezhansas.http.response.UserInfoResponse;
import com.veldato.kezhansas.share.ShareEntity;
import com.veldato.kezhansas.share.ShareUtil;
import com.veldato.kezhansas.util.IntentUtil;
import com.veldato.kezhansas.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MyInfoActivity extends BaseTaskActivity implements View.OnClickListener, ObservableScrollView.ScrollListener {

	private MyInfoItemView sysMsgItem;
	private MyInfoItemView telServiceItem;
	private MyInfoItemView marketItem;
	private MyInfoItemView agencyManagerItem;
	private MyInfoItemView qrCodeSaveItem;
	private HeaderViewMyInfo headerView;

	private ModifyDialog callDialog;

	private MarketingQrcodeDialog2 qrCodeDialog;
	private ShareEntity shareEntity;
	private ShareDialogV2 shareDialog;
	private AgencyQrcodeDialog pendingDialog;
	private HUserInfoEntity userInfo;
	private LinearLayout containerLayout;
	/**
	 * Ids of the unread-count and user-info requests; onHttpResult only acts on results whose
	 * requestId appears here.
	 */
	private List<Integer> pendingRequests = new ArrayList<>();
	private KeZhanHeader header;
	/**
	 * Scroll distance over which the header fades. It is set once after the first layout, as
	 * headerView height minus header height.
	 */
	private int scrollRange;
	private ObservableScrollView scrollView;

	private void registerSession() {
		//增加一个监听器
		UserSessionController.getInstance().addListener(sessionListener);
	}


	private Bitmap qrBitmap;
	private View qrCodeView;
	/**
	 * When the session controller fires onConfirm, both requests are sent again so the header and
	 * items reflect the current session. The listener is added in onCreate and removed in
	 * onDestroy.
	 */
	private ConfirmCallback sessionListener = new ConfirmCallback() {
		// session有数据时获取数据信息
		@Override
		public void onConfirm() {
			requestInfo();
		}
	};

	private HeaderButtonListener headerListener = new HeaderButtonListener() {
		@Override
		public void onRightClick() {
			IntentUtil.startSetting(MyInfoActivity.this);
		}
	};

	private Runnable saveQrRunnable = new Runnable() {
		//保存二维码
		@Override
		public void run() {
			// Runs on a ThreadPoolManager thread. It renders qrCodeView, which onQrcodeSelected
			// sets just before submitting this task, into a bitmap and saves it as a file.
			qrBitmap = BitmapUtils.drawViewToBitmap(qrCodeView);
			if (qrBitmap != null) {
				String realPath = ImageFileUtil.saveBitmapAndGetPath(qrBitmap, "");
				// The UI is told only when the media scan succeeds; otherwise no toast appears and
				// the dialogs stay open.
				if (IntentUtil.scanMediaFile(MyInfoActivity.this, realPath)) {
					Message message = Message.obtain();
					message.what = 12;
					uiHandler.sendMessage(message);
				}
			}
		}
	};

	/**
	 * Bound to the main looper, so the toast and dialog dismissals requested from saveQrRunnable
	 * run on the UI thread.
	 */
	private Handler uiHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				// Message 12 is the only one handled, and it is the one saveQrRunnable sends after
				// a successful save.
				case 12:
					ToastUtils.showToast(getResources().getString(R.string.sign_qrcode_save_sucess), false);
					dismissPendingDialog();
					dismissQrCodeDialog();
					break;
			}
		}
	};
	/**
	 * Dismisses the dialog and drops the reference so that a later show creates a fresh dialog;
	 * calling it again is harmless.
	 */
	private void dismissQrCodeDialog() {

		if(qrCodeDialog!=null){
			qrCodeDialog.dismiss();
			qrCodeDialog=null;
		}
	}

	private void showQrCodeDialog(PMarketingQrcodeEntity qrcodeEntity) {
		// Any dialog already open is closed first, so at most one QR dialog exists at a time.
		dismissQrCodeDialog();
		qrCodeDialog=new MarketingQrcodeDialog2(this, R.style.MyDialogBg);
		qrCodeDialog.show();
		qrCodeDialog.setListener(new MarketingQrcodeAdapter() {
			@Override
			public void onQrcodeSelected(PMarketingQrcodeEntity qrcodeEntity) {	//选择二维码
				qrCodeView = qrCodeDialog.getContentLayout();
				// The same runnable instance is cancelled and then submitted again, so repeated
				// selections go through one task object.
				ThreadPoolManager.getInstance().cancel(saveQrRunnable);
				ThreadPoolManager.getInstance().submit(saveQrRunnable);
			}
		});
		qrCodeDialog.showQrcode(qrcodeEntity);
	}

	/**
	 * phone is used both for the button label and for the number dialled when the user confirms.
	 */
	private void showCallDialog(final String phone) {
		dismissCallDialog();
		callDialog=new ModifyDialog(this,R.style.MyDialogBg);
		callDialog.applyStyle(3);
		callDialog.setButtonTexts("\u547c\u53eb: "+phone, "");
		callDialog.setListener(new ActionHandler(){
			@Override
			public void onStart() {
				IntentUtil.dialPhone(MyInfoActivity.this, phone);
			}
		});
		callDialog.show();
	}

	private DevSelectDialog debugDialog;
	private void initViews(){
		header = (KeZhanHeader) findViewById(R.id.header_my_info_title);
		header.setMode(6);
		header.hideLeft();
		header.setDividerHidden(true);
		header.setTitle("");
		header.setBackgroundColor(getResources().getColor(R.color.translucent));
		header.setRightImage(R.drawable.icon_setting_white);
		header.setIBtnListener(headerListener);

		scrollView = (ObservableScrollView)findViewById(R.id.sv_my_info);
		// Must run after header is assigned, because the layout listener reads header's height.
		setupScrollListener();
		containerLayout=(LinearLayout)findViewById(R.id.ll_my_info);
		TextView myQrcodeTxt=(TextView)findViewById(R.id.tv_my_qr_code);
		myQrcodeTxt.setOnClickListener(this);
		TextView myDataTxt=(TextView)findViewById(R.id.tv_my_data);
		myDataTxt.setOnClickListener(this);

		headerView = (HeaderViewMyInfo)findViewById(R.id.header_myinfo);

		agencyManagerItem = (MyInfoItemView)findViewById(R.id.item_agency_manager);
		agencyManagerItem.setItemType(8);
		agencyManagerItem.setIBtnListener(new ViewAdapter(){
			@Override
			public void onViewClick(View view) {
				IntentUtil.startAgencyManager(MyInfoActivity.this);
			}
		});

		marketItem = (MyInfoItemView)findViewById(R.id.item_market_manager);
		marketItem.setItemType(16);
		marketItem.setIBtnListener(new ViewAdapter(){
			@Override
			public void onViewClick(View view) {
				// The item is shown only when is_menu_dist is 1, but the permission is still
				// checked again at click time.
				if(PermissionController.getInstance().hasDist()){
					IntentUtil.startDrm(MyInfoActivity.this);
				}else{
					MyInfoActivity.this.showToast(MyInfoActivity.this.getString(R.string.no_permission));
				}

			}
		});

		sysMsgItem = (MyInfoItemView)findViewById(R.id.item_sysmsg);
		sysMsgItem.setItemType(2);
		sysMsgItem.setIBtnListener(new ViewAdapter(){
			@Override
			public void onViewClick(View view) {
				// Request code 10001 is handled in onActivityResult by re-requesting the unread
				// count.
				IntentUtil.startSysMsg(MyInfoActivity.this,10001);
			}
		});

		MyInfoItemView contactItem = (MyInfoItemView)findViewById(R.id.item_contacts);
		contactItem.setItemType(7);
		contactItem.setIBtnListener(new ViewAdapter(){
			@Override
			public void onViewClick(View view) {
				IntentUtil.startContacts(MyInfoActivity.this);
			}
		});

		telServiceItem = (MyInfoItemView)findViewById(R.id.item_telservice);
		telServiceItem.setItemType(4);
		telServiceItem.setIBtnListener(new ViewAdapter(){
			@Override
			public void onViewClick(View view) {
				// Clicks before the user-info response has arrived do nothing.
				if (userInfo != null) {
					showCallDialog(userInfo.channel_phone);
				}
			}
		});

		MyInfoItemView myCourseItem = (MyInfoItemView)findViewById(R.id.item_my_course);
		myCourseItem.setItemType(11);
		myCourseItem.setIBtnListener(new ViewAdapter() {
			@Override
			public void onViewClick(View view) {
				IntentUtil.startMyCourse(MyInfoActivity.this);
			}
		});

		MyInfoItemView shareItem = (MyInfoItemView)findViewById(R.id.item_share);
		shareItem.setItemType(9);
		shareItem.setIBtnListener(new ViewAdapter(){
			@Override
			public void onViewClick(View view) {
				showShareDialog();
			}
		});

		qrCodeSaveItem = (MyInfoItemView)findViewById(R.id.item_qrcode_save);
		qrCodeSaveItem.setItemType(10);
		qrCodeSaveItem.setIBtnListener(new ViewAdapter(){
			@Override
			public void onViewClick(View view) {
				LogUtils.logInfo(TAG, "itemQrCodeSave===" + userInfo.trial_qrcode);
				if (!TextUtils.isEmpty(userInfo.trial_qrcode)) {
                    IntentUtil.startMyQrCode(MyInfoActivity.this, userInfo.school_short_name);
				} else {
					LogUtils.logInfo(TAG, "agency qr code is empty");
				}
			}
		});

		MyInfoItemView itemAboutUs = (MyInfoItemView)findViewById(R.id.item_about);
		itemAboutUs.setItemType(6);
		itemAboutUs.setIBtnListener(new ViewAdapter(){
			@Override
			public void onViewClick(View view) {
				IntentUtil.startAboutUs(MyInfoActivity.this);
			}
		});

		// The long-press developer dialog is attached only when info logging is enabled.
		if (LogUtils.isInfoEnabled()) {
			itemAboutUs.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View view) {
					showDebugDialog();
					return true;
				}
			});
		}
	}

	private void setupScrollListener() {
		header.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@TargetApi(16)
			@Override
			public void onGlobalLayout() {
				// Removed on the first call so that the range is computed only once, from the
				// first layout pass.
				header.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				// For example, with a headerView 600 px tall and a header 150 px tall, scrollRange
				// is 450. The scroll listener is attached only here, so onScrollChanged never runs
				// while scrollRange is still 0.
				scrollRange = headerView.getHeight() - header.getHeight();
				scrollView.setOnObservableScrollViewListener(MyInfoActivity.this);
			}
		});
	}


	//请求未读系统消息和用户信息
	private void requestInfo() {

		//获取未读系统消息
		int reqFlag = RequestSender.getInstance().requestUnreadMessageNum(getHttpCallback());
		// Both ids are recorded so that onHttpResult accepts their results; each call to this
		// method adds two more ids.
		pendingRequests.add(reqFlag);
		int reqFlagsetting = RequestSender.getInstance().requestUserIndexUserInfo(getHttpCallback());
		pendingRequests.add(reqFlagsetting);
	}


	private void dismissPendingDialog(){
		if(pendingDialog!=null){
			pendingDialog.dismiss();
			pendingDialog=null;
		}
	}

	private QuadStateAdapter shareListener = new QuadStateAdapter() {
		@Override
		public void onOpen() {
            // Each of the three callbacks checks that its target app is installed before sharing
            // shareEntity, and shows a toast otherwise.
            if (ShareUtil.isQQInstall()){
                ShareController.getInstance().shareToQQ(MyInfoActivity.this, shareEntity);
            }else{
                Global.showToast("手机QQ未安装");
            }

		}

		/**
		 * 微信朋友圈
		 */
		@Override
		public void onClose() {
            if (ShareUtil.isWeChatInstall()){
                ShareController.getInstance().shareLinkToWxTimeline(shareEntity);
            }else{
                Global.showToast("微信未安装");
            }

		}

		@Override
		public void onPause() {
            if (ShareUtil.isWeChatInstall()) {
                ShareController.getInstance().shareLinkToWxSession(shareEntity);
            } else {
                Global.showToast("微信未安装");
            }
		}
	};

	private void showShareDialog(){
		dismissShareDialog();
		shareEntity = new ShareEntity();
		shareEntity.targetUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.veldato.kezhansas";
		shareEntity.contents = getString(R.string.share_friend);
		shareEntity.title = getResources().getString(R.string.app_name);
		shareEntity.picUrl = "http://res.course-platform.example/static/saasm/images/app_enjoy_logo_0ce133.png";

		shareDialog = new ShareDialogV2(this, R.style.MyDialogBg);
		shareDialog.setListener(shareListener);
		shareDialog.show();
		// The share type is set after show(), following the same show-then-configure order used
		// for the QR dialog.
		shareDialog.setShareType(2);
	}

	private void dismissShareDialog(){
		if(shareDialog!=null){
			shareDialog.dismiss();
			shareDialog=null;
		}
	}

	private void refreshUserInfo(){
		String url = UserSessionController.getInstance().getSchoolLogo();
		String nickName = UserSessionController.getInstance().getSchoolShortName();
		LogUtils.logInfo(TAG, "[initLayout] url:" + url + "nickName:" + nickName);
		LogUtils.logInfo(TAG, "[initLayout] userInfoEntity.school_logo:" + userInfo.school_logo + "userInfoEntity.school_short_name:" + userInfo.school_short_name);

		// Any sell_id other than "0", including null, shows the name, the item container and
		// circle info. "0" shows the school short name and hides both the container and the circle
		// info.
		if (!"0".equals(userInfo.sell_id)){
			headerView.setInfo(userInfo.school_logo, userInfo.name);
			containerLayout.setVisibility(View.VISIBLE);

			// is_busilist "1" shows the circle name, or a prompt when no name is set. Any other
			// value marks the header as having no circle.
			if ("1".equals(userInfo.is_busilist)){
				if (!TextUtils.isEmpty(userInfo.busi_name)){
					headerView.setCircleInfo(userInfo.busi_name);
				}else {
					headerView.setCircleInfo(getString(R.string.drm_select_circle_hint));
				}
			}else {
				headerView.setHasNaCircle();
			}
		}else {
			headerView.setInfo(userInfo.school_logo, userInfo.school_short_name);
			containerLayout.setVisibility(View.GONE);
			headerView.hideCircleInfo();
		}

		headerView.setIItemListener(new ObjectAdapter() {
			@Override
			public void onObject(Object obj) {		//点击圈子
				// The circle screen opens for any is_busilist other than "0". An empty busi_name
				// clears busi_id first, and the pick comes back through onActivityResult with
				// request code 10000.
				if (!"0".equals(userInfo.is_busilist)){
					userInfo.busi_id = TextUtils.isEmpty(userInfo.busi_name) ? "" : userInfo.busi_id;
					IntentUtil.startMyBusinessCircle(MyInfoActivity.this, userInfo.busi_id, 10000);
				}
			}
		});

		boolean isOpenAudio =  UserSessionController.getInstance().isAudition();
		LogUtils.logInfo(TAG,  "isOpenAudio==" + isOpenAudio);
		// The save-QR item is visible only when service exists and trial is non-zero; its icon is
		// set only when a trial QR code is present.
		if (userInfo.service != null && userInfo.service.trial != 0) {
			qrCodeSaveItem.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(userInfo.trial_qrcode)) {
				qrCodeSaveItem.setTextImg(R.drawable.icon_qr_code);
			}
			LogUtils.logInfo(TAG,  "userInfoEntity.service.trial==" + userInfo.service.trial);
		}else {
			qrCodeSaveItem.setVisibility(View.GONE);
		}

		if (1 == userInfo.is_menu_dist) {
			marketItem.setVisibility(View.VISIBLE);
		} else {
			marketItem.setVisibility(View.GONE);
		}

		// An empty channel phone hides the support item, so the click handler only sees a number
		// that was shown.
		if (TextUtils.isEmpty(userInfo.channel_phone)){
			telServiceItem.setVisibility(View.GONE);
		}else {
			telServiceItem.setServiceTel(userInfo.channel_phone);
			telServiceItem.setVisibility(View.VISIBLE);
		}
	}

	private void dismissCallDialog(){
		if(callDialog!=null){
			callDialog.dismiss();
			callDialog=null;
		}
	}

	private void dismissDebugDialog(){
		if(debugDialog!=null){
			debugDialog.dismiss();
			debugDialog=null;
		}
	}

	private void showDebugDialog(){
		dismissDebugDialog();
		debugDialog=new DevSelectDialog(this,R.style.MyDialogBg);
		debugDialog.show();
	}

	@Override
	public void onScrollChanged(int l, int scrollY, int oldl, int oldScrollY) {
		LogUtils.logInfo(TAG, "scrollY===" + scrollY);
		// A zero or negative offset, such as an overscroll at the top, restores the translucent
		// header without a title.
		if(scrollY <= 0){
			// 位于顶部
			header.setTitle("");
			header.setDividerHidden(true);
			header.setBackgroundColor(getResources().getColor(R.color.translucent));
		}else{
			// Past half of scrollRange the settings icon switches to the dark variant, because the
			// background is turning white.
			if(scrollY > 0 && scrollY < scrollRange){
				// 滚动中，渐变透明
				if(scrollY > (scrollRange/2)){
					header.setRightImage(R.drawable.icon_setting);
				}else{
					header.setRightImage(R.drawable.icon_setting_white);
				}
				// Alpha grows linearly with the offset. With scrollRange 450 and scrollY 300,
				// alpha = 300/450 × 255 = 170, and since 300 > 225 the dark icon is used.
				float alpha = (scrollY / (float)scrollRange) * 255;
				header.setTitle(getString(R.string.myinfo_str_title));
				header.setBackgroundColor(Color.argb((int) alpha, 0xFF, 0xFF, 0xFF));
			}else{
				// 滑出之后
				header.setTitle(getString(R.string.myinfo_str_title));
				header.setDividerHidden(false);
				header.setBackgroundColor(getResources().getColor(R.color.common_white));
			}
		}
	}

	@Override
	protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {

		if (pendingRequests.contains(requestId)) {
			if (result instanceof SysMsgUnReadResponse) {
				SysMsgUnReadResponse response = (SysMsgUnReadResponse) result;
				if (success && response.entity != null) {
					int number = response.entity.num;
					// A count of 3 shows "3"; zero or a negative count clears the tail text. A
					// failed request or a missing entity leaves the previous text in place.
					if (number > 0) {
						sysMsgItem.setTailStr(number + "");
					} else {
						sysMsgItem.setTailStr("");
					}
				}
			} else if (result instanceof UserInfoResponse) {
				UserInfoResponse response = (UserInfoResponse) result;
				LogUtils.logInfo(TAG, "msg===" + ((null != response) ? response.message : "has_no_data"));

				// userInfo is replaced only by a successful response that carries user info, so
				// earlier data survives a failed refresh.
				if (null != response && response.success) {
					if (null != response.userInfo) {
						userInfo = response.userInfo;
						refreshUserInfo();
                    }
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int reqCode, int resultCode, Intent data) {
		super.onActivityResult(reqCode, resultCode, data);
		// Results other than RESULT_OK are ignored, so cancelling either child screen changes
		// nothing.
		if(resultCode==Activity.RESULT_OK){
			switch(reqCode){
				// Updates only the local copy and the header from the returned extras; no request
				// is sent.
				case 10000:
					if (data != null) {
						//修改圈子
						userInfo.busi_id = data.getStringExtra("key_id_new");
						userInfo.busi_name = data.getStringExtra("key_data");
						headerView.setCircleInfo(userInfo.busi_name);
					}
					break;
				// Returning from the system message screen re-fetches only the unread count, not
				// the user info.
				case 10001:
					//系统信息
					int reqFlag = RequestSender.getInstance().requestUnreadMessageNum(getHttpCallback());
					pendingRequests.add(reqFlag);
					break;
			}
		}
	}

	@Override
	public void onClick(View view) {
		if(view.getId()==R.id.tv_my_qr_code){
			// The QR dialog opens only when a circle name is set and the staff QR code is
			// non-empty; each missing value has its own toast.
			if (TextUtils.isEmpty(userInfo.busi_name)) {
				showToast(getString(R.string.drm_has_no_select_circle));
			} else if (!TextUtils.isEmpty(userInfo.qrcode)){
				PMarketingQrcodeEntity qrcodeEntity = new PMarketingQrcodeEntity();
				qrcodeEntity.qrcode = userInfo.qrcode;
				qrcodeEntity.uname = userInfo.name;
				showQrCodeDialog(qrcodeEntity);
			} else {
				LogUtils.logInfo(TAG, "staff qr code is empty");
				showToast(getString(R.string.drm_my_qr_code_is_empty));
			}
		}else if(view.getId() == R.id.tv_my_data){
			IntentUtil.startPromotionData(this);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myinfo_layout);
		initViews();
		// Runs after initViews, because the responses and the session callback write into the
		// views set up there.
		registerSession();	//初始化session
        requestInfo();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each open dialog is closed so none outlives the activity. The session listener is
		// removed afterwards so the controller stops calling back into this instance.
		dismissCallDialog();
		dismissDebugDialog();
		dismissPendingDialog();
		dismissShareDialog();
		dismissQrCodeDialog();

		//移除session
		UserSessionController.getInstance().removeListener(sessionListener);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// endPage here pairs with startPage in onResume, so each visible period is reported under
		// TAG.
		AnalyticsController.getInstance().endPage(TAG, this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsController.getInstance().startPage(TAG, this);
	}
}
