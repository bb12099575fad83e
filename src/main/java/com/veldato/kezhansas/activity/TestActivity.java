/*
 * Debug screen whose buttons each open another screen through IntentUtil, while location tracking
 * is started through a posted task. One button also sends a message-info request; its id is kept
 * in requestIds, and onHttpResult logs only tracked LoginResponse results. The limited album
 * picker is opened with 256, the request code onActivityResult checks. The first picked image is
 * then queued on the shared PicUploadThread, whose callbacks are logged by uploadListener.
 * onDestroy detaches that listener from the singleton.
 */
package com.veldato.kezhansas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;

import com.veldato.common.app.Global;
import com.veldato.common.log.LogUtils;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.activity.dialog.DatePickerDialog;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.account.LocationController;
import com.veldato.kezhansas.account.PicUploadThread;
import com.veldato.kezhansas.listener.PicAdapter;
import com.veldato.kezhansas.entity.VAblumItemEntity;
import com.veldato.kezhansas.entityv2.PicEntity;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.response.LoginResponse;
import com.veldato.kezhansas.util.IntentUtil;

import java.util.ArrayList;
import java.util.List;

public class TestActivity extends BaseTaskActivity {

	/**
	 * Ids of requests sent by the login_pre_btn_v2 button; one is added on every click, so
	 * duplicates of the same kind of request can pile up.
	 */
	private List<Integer> requestIds = new ArrayList<>();

	private void bindButtonListeners() {
		// Location start is queued through Global.post rather than run directly inside this
		// method.
		Global.post(new Runnable() {
			@Override
			public void run() {
				LocationController.getInstance().startLocation();
			}
		});

		Button btn = (Button) findViewById(R.id.btn_rePwd);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtil.startRePwd(TestActivity.this, 10);
			}
		});
		btn = (Button) findViewById(R.id.btn_start);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtil.startSplash(TestActivity.this);
			}
		});
		Button loginBtn = (Button) findViewById(R.id.btn_login);
		loginBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int seqNo = 0;
				// seqNo is fixed at 0, so this log line is the same on every click.
				LogUtils.logInfo(TAG, "[initLayout] onClick seqNo:" + seqNo);
				IntentUtil.startLoginScreenFromStart(TestActivity.this);
			}
		});
		btn = (Button) findViewById(R.id.btn_city);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtil.startRichEditor(TestActivity.this, "dddd",
						1, 100);
			}
		});
		btn = (Button) findViewById(R.id.btn_rePwd);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtil.startRePwd(TestActivity.this, 10);
			}
		});
		btn = (Button) findViewById(R.id.btn_webView);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtil.startWebView(TestActivity.this, "http://app.example/html/about/about.html", "webView测试", true, true, -1);
			}
		});
		btn = (Button) findViewById(R.id.btn_map);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtil.startAddressSearch(TestActivity.this, "北京", 100);
			}
		});
		btn = (Button) findViewById(R.id.btn_fillInfo);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtil.startFillInfoFirst(TestActivity.this, true);
			}
		});
		btn = (Button) findViewById(R.id.btn_agency);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtil.startAgencyManager(TestActivity.this);
			}
		});
		btn = (Button) findViewById(R.id.btn_agencyinfo);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtil.startAgencyInfo(TestActivity.this);
			}
		});
		btn = (Button) findViewById(R.id.btn_album);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtil.startPhotoAlbumWithSelection(TestActivity.this, 0, 100, null);
			}
		});
		btn = (Button) findViewById(R.id.btn_course);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtil.startCourseList(TestActivity.this);
			}
		});
		btn = (Button) findViewById(R.id.btn_courseArrange);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtil.startArrangeCourseList(TestActivity.this);
			}
		});
		btn = (Button) findViewById(R.id.btn_datepicker);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is shown first and set to mode 1 afterwards.
				DatePickerDialog dlg = new DatePickerDialog(TestActivity.this, R.style.MyDialogBg);
				dlg.show();
				dlg.setMode(1);
			}
		});
		btn = (Button) findViewById(R.id.btn_share);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtil.startOrderListDefault(TestActivity.this);
			}
		});
		btn = (Button) findViewById(R.id.btn_banklist);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtil.startBankAcc(TestActivity.this, 0, 100);
			}
		});
		btn = (Button) findViewById(R.id.btn_guide);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtil.startOrderGuide(TestActivity.this);
			}
		});
		btn = (Button) findViewById(R.id.btn_jobManager);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtil.startJobManager(TestActivity.this);
			}
		});
		btn = (Button) findViewById(R.id.btn_invite);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtil.startInviteStaff(TestActivity.this);
			}
		});
		btn = (Button) findViewById(R.id.login_btn_v2);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtil.startLoginScreen(TestActivity.this, false);
			}
		});
		btn = (Button) findViewById(R.id.reg_btn_v2);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtil.startRegister(TestActivity.this, true, 10);
			}
		});
		btn = (Button) findViewById(R.id.course_manager_btn);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtil.startOrderListDefault(TestActivity.this);
			}
		});
		btn = (Button) findViewById(R.id.main_btn_v2);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtil.startHomeTab(TestActivity.this);
			}
		});
		btn = (Button) findViewById(R.id.login_pre_btn_v2);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtil.startLoginPre(TestActivity.this);
				// Reads ANDROID_ID from Settings.Secure only to log it, then sends the request and
				// tracks its id so that onHttpResult recognises the reply.
				String androidId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
				LogUtils.logInfo(TAG, "[onClick] android IMEI:" + androidId);
				requestIds.add(RequestSender.getInstance().requestMessageInfo("5320", getHttpCallback()));
			}
		});
		btn = (Button) findViewById(R.id.btn_pic);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The last argument is 256, the same value onActivityResult checks before starting
				// an upload.
				IntentUtil.startPhotoAlbumWithLimit(TestActivity.this, 1, 256);
			}
		});
		btn = (Button) findViewById(R.id.btn_stu_src);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtil.startStuSrcList(TestActivity.this, 4, 100);
			}
		});
		btn = (Button) findViewById(R.id.btn_add_folllow);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtil.startAddFollow(TestActivity.this, "123", -1);
			}
		});
		btn = (Button) findViewById(R.id.btn_sysmsg);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtil.startSysMsg(TestActivity.this, -1);
			}
		});
		btn = (Button) findViewById(R.id.btn_traintype);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtil.startTrainType(TestActivity.this, null, -1);
			}
		});
		btn = (Button) findViewById(R.id.btn_course_cat);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtil.startCourseCategory(TestActivity.this, null, 2);
			}
		});
		btn = (Button) findViewById(R.id.btn_settled);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//跳转入驻页面
				IntentUtil.startSettled(TestActivity.this, 2);
			}
		});
		btn = (Button) findViewById(R.id.btn_newertask);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtil.startNewerTask(TestActivity.this, 0, 0);
			}
		});
		btn = (Button) findViewById(R.id.btn_edit);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtil.startSelectBranchSchool(TestActivity.this, -1, -1);
			}
		});
	}

	@Override
	protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {
		LogUtils.logInfo(TAG, "[onRsp] rsp");
		// Responses with other ids or other result types produce only the generic log line above.
		if (requestIds.contains(requestId) && result instanceof LoginResponse) {
			LoginResponse theResult = (LoginResponse) result;
			LogUtils.logInfo(TAG, "[onRsp] rspEntity:" + theResult.login);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// Only this request code, with RESULT_OK and a non-null "key_public" list, starts an
			// upload.
			if (requestCode == 256) {
				if (data != null && data.getSerializableExtra("key_public") != null) {
					ArrayList<VAblumItemEntity> picSelectData = (ArrayList<VAblumItemEntity>) data.getSerializableExtra("key_public");
					if (picSelectData != null && picSelectData.size() > 0) {
						// Only the first picked item is uploaded; with three pictures picked,
						// indexes 1 and 2 are ignored.
						String filePath = picSelectData.get(0).url;
						LogUtils.logInfo(TAG, "[onActivityResult] filePath:" + filePath);
						final PicEntity entity = new PicEntity();
						entity.path = filePath;
						entity.mType = 100;
						// The listener is set on the singleton before enqueueing so that this
						// upload's callbacks reach this screen; a later setListener call anywhere
						// replaces it.
						PicUploadThread.getInstance().setListener(uploadListener);
						PicUploadThread.getInstance().enqueue(entity);
					}
				}
			}
		}
	}

	private PicAdapter uploadListener = new PicAdapter() {
		@Override
		public void onPicUploaded(long uploadedSize, long totalSize, String keyName, int picType) {
		}

		@Override
		public void onPicChanged(int picType, PicEntity entity) {
			LogUtils.logInfo(TAG, "[uploadItemSucc] mType:" + picType + " url:" + entity.mUrl + " photo:" + entity.mNetPath);
		}

		@Override
		public void onPicUpdated(int picType, String netPath, String message) {
			LogUtils.logInfo(TAG, "[uploadError] mType:" + picType + " netUrl:" + netPath);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test_layout);
		bindButtonListeners();
	}

	@Override
	protected void onDestroy() {
		// Clears the singleton's listener before teardown, so later uploads do not call back into
		// this finished screen.
		PicUploadThread.getInstance().setListener(null);
		super.onDestroy();
	}
}
