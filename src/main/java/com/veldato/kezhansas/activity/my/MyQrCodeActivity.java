/*
 * Shows an organization's QR codes in two tabs, loads their image URLs from the server and saves a
 * screenshot of the scroll view to the device's media. onCreate reads the agency name from the
 * intent, builds the views showing tab 0 with no image URL, and requests the codes. onHttpResult
 * keeps the returned entity and redraws the tab that is selected at that moment. The save button
 * hides itself and queues saveRunnable on a thread pool; saveHandler, on the main looper, shows
 * the button again and reports success or failure.
 */
package com.veldato.kezhansas.activity.my;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.veldato.common.log.BitmapUtils;
import com.veldato.common.pic.PicListViewManager;
import com.veldato.common.storage.ImageFileUtil;
import com.veldato.common.thread.ThreadPoolManager;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.entityv2.HAgencyCodeEntity;
import com.veldato.kezhansas.entityv2.QrCodeTabEntity;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.response.AgencyCodeResponse;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.util.IntentUtil;
import com.veldato.kezhansas.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc
 * 机构二维码
 */
public class MyQrCodeActivity extends BaseTaskActivity implements View.OnClickListener {
	private ScrollView scrollView;
	private LinearLayout qrLayout;

	private TextView titleText;
	private TextView agencyNameText;
	private ImageView qrImage;
	private TextView useText1;
	private TextView useText2;

	private TextView saveButton;

	/**
	 * Null until a successful reply; while null, showQrType loads no code URL and the save button
	 * does nothing.
	 */
	private HAgencyCodeEntity qrCodeEntity;

	private String agencyName;

	/**
	 * Written by saveRunnable on a pool thread and holds the last drawn screenshot.
	 */
	private Bitmap screenshot;


	/**
	 * Each request id sent here, so onHttpResult can ignore replies to other requests.
	 */
	private List<Integer> requestIds = new ArrayList<Integer>();

	private void requestQrCode(){
		int requestId = RequestSender.getInstance().requestUserIndexMyQrcode(getHttpCallback());
		requestIds.add(requestId);
	}

	/**
	 * Position 0 uses course_qrcode and any other position uses sign_qrcode. The title and usage
	 * texts are set only for 0 and 1. This method is called with the tab position and again with the
	 * current tab position once data arrives.
	 */
	private void showQrType(int qrType){
		// Stays empty until qrCodeEntity is set, so both tabs load no code before data arrives.
		String url = "";
		if(qrCodeEntity != null){
			if(qrType==0){
				// 收银码
				url = qrCodeEntity.course_qrcode;
			}else{
				// 签到码
				url = qrCodeEntity.sign_qrcode;
			}
		}

		// The agency name comes from the intent and may be null, which shows as empty text.
		agencyNameText.setText(TextUtils.isEmpty(agencyName) ? "" : agencyName);
		if(qrType==0){
			titleText.setText("扫一扫二维码进行收款");
			useText1.setText("1、保存在手机上，提供购课快速入口");
			useText2.setText("2、印在宣传牌上,扫码即可进行购课");
		}else if(qrType==1){
			titleText.setText("扫一扫二维码进行签到");
			useText1.setText("1、保存在手机上，提供签到快速入口");
			useText2.setText("2、印在宣传牌上,扫码即可进行签到");
		}
		PicListViewManager.getInstance().loadWithPlaceholder(this, qrImage, url, -1);
	}

	/**
	 * 初始化View
	 */
	private void initViews(){
		KeZhanHeader header = (KeZhanHeader) findViewById(R.id.header_qr_code);
		header.setTitle("机构二维码");
		header.setIBtnListener(new HeaderButtonListener() {
			@Override
			public void onBackClick() {
				super.onBackClick();
				MyQrCodeActivity.this.finish();
			}
		});

		scrollView = (ScrollView) findViewById(R.id.sv_code);
		qrLayout = (LinearLayout) findViewById(R.id.ll_receipt_code);
		titleText = (TextView) findViewById(R.id.tv_receipt_title);
		agencyNameText = (TextView) findViewById(R.id.tv_agency_name);
		qrImage = (ImageView) findViewById(R.id.iv_receipt_code);
		useText1 = (TextView) findViewById(R.id.tv_use1);
		useText2 = (TextView) findViewById(R.id.tv_use2);

		saveButton = (TextView) findViewById(R.id.tv_save);
		saveButton.setOnClickListener(this);

		CommonTabLayout tabLayout = (CommonTabLayout) findViewById(R.id.tab_qr_code);
		tabLayout.setTabData(QrCodeTabEntity.buildQrCodeTabs());
		tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
			@Override
			public void onTabSelect(int position) {
				showQrType(position);
			}

			@Override
			public void onTabReselect(int position) {

			}
		});


		// Fills tab 0's texts before any data arrives.
		int qrType = 0;
		showQrType(qrType);
	}

	/************************************************************
	 * 数据加载及组装
	 */


	/**
	 * 公共数据返回结果
	 */
	@Override
	protected void onHttpResult(Object result, boolean success,
			int resultCode, int requestId, int stage) {

		if(!requestIds.contains(requestId)){
			return;
		}

		if(result instanceof AgencyCodeResponse){
			AgencyCodeResponse res = (AgencyCodeResponse) result;
			// Success also needs a non-null agencyCode; otherwise the server message, or a fixed
			// failure text when it is empty, is shown.
			if(res != null && res.success && res.agencyCode != null){
				qrCodeEntity = res.agencyCode;
				// Redraws the currently selected tab after loading.
				showQrType(((CommonTabLayout) findViewById(R.id.tab_qr_code)).getCurrentTab());
			}else{
				String toast = "";
				if(res != null && !TextUtils.isEmpty(res.message)){
					toast = res.message;
				}
				if(TextUtils.isEmpty(toast)){
					toast = "请求失败";
				}
				showToast(toast);
			}
		}

	}


	/************************************************************
	 * 点击事件处理
	 */
	//保存及显示二维码比较耗时
	private Runnable saveRunnable = new Runnable() {
		public void run() {
			boolean succeed=false;
			// Draws the whole scroll view into a bitmap; this runs on a pool thread.
			screenshot = BitmapUtils.drawViewToBitmap(scrollView);
			if(screenshot!=null) {
				String saveImagePath = ImageFileUtil.saveBitmapAndGetPath(screenshot,"");
				// Success needs both a drawn bitmap and a true result from the media scan call for
				// the saved path.
				succeed= IntentUtil.scanMediaFile(MyQrCodeActivity.this,saveImagePath);
			}
			if(succeed){
				// What 0 means success and 1 failure; saveHandler switches on it.
				Message msg = Message.obtain();
				msg.what = 0;
				saveHandler.sendMessage(msg);
			}else{
				Message msg = Message.obtain();
				msg.what = 1;
				saveHandler.sendMessage(msg);
			}
		}
	};

	/**
	 * Bound to the main looper so handleMessage can touch views; it shows the save button again
	 * whatever the result.
	 */
	private Handler saveHandler = new Handler(Looper.getMainLooper()){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			int what = msg.what;
			saveButton.setVisibility(View.VISIBLE);
			switch (what){
				case 0:
					ToastUtils.showToast(MyQrCodeActivity.this.getResources().getString(R.string.sign_qrcode_save_sucess),false);
					break;
				case 1:
					showToast("保存失败,请重新保存");
					break;
				default:
					break;
			}
		}
	};



	/************************************************************
	 * Activity 生命周期
	 */

	@Override
	public void onClick(View v) {
		if(v == saveButton){
			if(qrCodeEntity==null){
				return;
			}
			// Hidden so it cannot be tapped again until saveHandler shows it again.
			saveButton.setVisibility(View.INVISIBLE);
			// Asks the pool to cancel an earlier submission of the same runnable before queuing a
			// new one.
			ThreadPoolManager.getInstance().cancel(saveRunnable);
			ThreadPoolManager.getInstance().submit(saveRunnable);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_qr_code);

		// The agency name extra may be missing, leaving agencyName null.
		agencyName = getIntent().getStringExtra("param_key_string");

		// Views are built before the request so they exist when the reply reaches showQrType.
		initViews();
		requestQrCode();
	}

}
