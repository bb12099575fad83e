/*
 * Lists the marketing QR codes for the id passed in the key_public extra. Swiping a row deletes
 * its code, tapping one opens it in a dialog, and the dialog's content can be saved as an image.
 * Every list or delete request id goes into requestIds, and onHttpResult handles only those ids: a
 * list response fills or creates the adapter, and a successful delete requests the list again.
 * Saving runs saveRunnable on the thread pool, which draws qrcodeView to a bitmap, saves and scans
 * it, then posts saveSuccessWhat to a main-looper handler that shows a toast and closes the
 * dialog. Request code 260 opens the screen from IntentUtil.startMarketingProductQrcode, and a
 * RESULT_OK return from it reloads the list; onDestroy cancels the save, clears the handler and
 * dismisses the dialog.
 */
package com.veldato.kezhansas.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.veldato.common.log.BitmapUtils;
import com.veldato.common.log.LogUtils;
import com.veldato.common.storage.ImageFileUtil;
import com.veldato.common.thread.ThreadPoolManager;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.activity.dialog.MarketingQrcodeDialog;
import com.veldato.kezhansas.adapter.MarketingQrcodeAdapter;
import com.veldato.kezhansas.component.BlankEmptyView;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.entityv2.PMarketingQrcodeEntity;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.response.DeleteMarketingQrcodeResponse;
import com.veldato.kezhansas.http.response.MarketingQrcodeListResponse;
import com.veldato.kezhansas.listener.ActionCallback;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.listener.MarketingQrcodeCallback;
import com.veldato.kezhansas.msglist.MsgPage;
import com.veldato.kezhansas.msglist.swipe.SwipeMenu;
import com.veldato.kezhansas.msglist.swipe.SwipeMenuListView;
import com.veldato.kezhansas.util.IntentUtil;
import com.veldato.kezhansas.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 营销码.
 */
public class MarketingQrcodeActivity extends BaseTaskActivity {

	/**
	 * Id read from the key_public extra; it is sent with every list request and passed to the add
	 * screen.
	 */
	private String publicId;
	private KeZhanHeader header;
	private BlankEmptyView emptyView;
	private MsgPage msgPage;
	private MarketingQrcodeAdapter adapter;
	
	/**
	 * Ids of every list and delete request this activity sent; onHttpResult drops responses whose
	 * id is not here. Entries are only ever added.
	 */
	private List<Integer> requestIds = new ArrayList<Integer>();
	
	/**
	 * Message code the save task posts to handler once the image is saved and scanned.
	 */
	private final int saveSuccessWhat = 0x103;
	private MarketingQrcodeDialog dialog;
	/**
	 * Content view of the current dialog, set in showQrcodeDialog and drawn to a bitmap by
	 * saveRunnable.
	 */
	private View qrcodeView;
	private Bitmap qrcodeBitmap;
	
	@Override
	protected void onCreate(Bundle b) {
		super.onCreate(b);
		setContentView(R.layout.activity_marketing_qrcode_layout);
		
		loadExtras();
		
		initViews();
		
		// initViews has already shown the loading view; the first tracked response replaces it
		// with the list.
		int requestId = RequestSender.getInstance().requestMarketingQrcodeList(publicId, getHttpCallback());
		requestIds.add(requestId);
	}
	
	private void loadExtras() {
		publicId = getIntent().getStringExtra("key_public");
	}
	
	private HeaderButtonListener headerListener = new HeaderButtonListener() {
		
		@Override
		public void onBackClick() {
			// The header back button and the hardware back key both go through onBackPressed, so
			// both set the same result.
			onBackPressed();
		}
		
		@Override
		public void onRightClick() {
			// 260 is the request code that onActivityResult checks before reloading the list.
			IntentUtil.startMarketingProductQrcode(MarketingQrcodeActivity.this, publicId, 260);
		}
		
	};
	
	/**
	 * Any menu entry at any index deletes the row's code, and a row with no id sends nothing. The
	 * row is not removed here; the list is reloaded after the delete response succeeds.
	 */
	private SwipeMenuListView.OnMenuItemClickListener menuListener = new SwipeMenuListView.OnMenuItemClickListener() {
		
		@Override
		public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
			if(adapter != null) {
				PMarketingQrcodeEntity item = (PMarketingQrcodeEntity) adapter.getItem(position);
				if(item != null && !TextUtils.isEmpty(item.id)) {
					int requestId = RequestSender.getInstance().deleteMarketingQrcode(item.id, getHttpCallback());
					requestIds.add(requestId);
				}
			}
			return true;
		}
	};
	
	private MarketingQrcodeCallback itemListener = new MarketingQrcodeCallback() {
		
		@Override
		public void onQrcodeChanged(PMarketingQrcodeEntity item) {
			showQrcodeDialog(item);
		}
	};
	
	/**
	 * Any open dialog is dismissed first, so the dialog field tracks only one. The entity is bound
	 * after show, and the dialog's content layout is then kept in qrcodeView for saving.
	 */
	private void showQrcodeDialog(PMarketingQrcodeEntity entity) {
		dismissDialog();
		dialog = new MarketingQrcodeDialog(this, R.style.MyDialogBg);
		dialog.show();
		dialog.setListener(new com.veldato.kezhansas.listener.MarketingQrcodeAdapter() {
			@Override
			public void onQrcodeSelected(PMarketingQrcodeEntity entity) {
				// The listener ignores the entity it receives; saveRunnable always draws
				// qrcodeView, the content of the dialog currently shown.
				ThreadPoolManager.getInstance().cancel(saveRunnable);
				ThreadPoolManager.getInstance().submit(saveRunnable);
			}
		});
		
		dialog.bindEntity(entity);
		qrcodeView = dialog.getContentLayout();
	}
	
	private Runnable saveRunnable = new Runnable() {
		
		@Override
		public void run() {
			// Runs on a pool thread. Nothing is posted if the bitmap is null or the media scan
			// returns false, so in those cases the dialog stays open with no message.
			qrcodeBitmap = BitmapUtils.drawViewToBitmap(qrcodeView);
			if(qrcodeBitmap!=null) {
				String path = ImageFileUtil.saveBitmapAndGetPath(qrcodeBitmap, "");
    			boolean result = IntentUtil.scanMediaFile(MarketingQrcodeActivity.this, path);
    			if(result) {
    				Message msg = Message.obtain();
    				msg.what = saveSuccessWhat;
    				handler.sendMessage(msg);
    			}
			}
		}
	};
	
	/**
	 * Bound to the main looper, so the toast and the dialog dismissal run on the UI thread
	 * although the message is sent from the pool thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case saveSuccessWhat:
				ToastUtils.showToast(getResources().getString(R.string.sign_qrcode_save_sucess), false);
				dismissDialog();
				break;
			default:
				break;
			}
		}
	};
	
	private void initViews() {
		header = (KeZhanHeader) findViewById(R.id.marketing_qrcode_header);
		header.setMode(6);
		header.setIBtnListener(headerListener);
		header.setTitle(getResources().getString(R.string.marketing_qrcode_header_title));
		header.setRightImage(getResources().getDrawable(R.drawable.teaching_style_add_btn));
		
		msgPage = (MsgPage) findViewById(R.id.msgpage);
		msgPage.setDivider(new ColorDrawable(getResources().getColor(R.color.common_bg_light_blue)));
		msgPage.setDividerHeight(18);
		msgPage.enableSwipeMenu();
		msgPage.setOnMenuItemClickListener(menuListener);
		msgPage.setAutoLoadMore(true);
		msgPage.setEnablePullDown(false);
		
		
		emptyView = (BlankEmptyView) findViewById(R.id.emptyview);
		
		// Starts with the loading view shown and the list hidden until a tracked response arrives.
		msgPage.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
		emptyView.showLoading();
	}
	
	/**
	 * Sets the field to null after dismissing, so a second call, such as the one from onDestroy,
	 * does nothing.
	 */
	private void dismissDialog() {
		if(dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	@Override
	protected void onHttpResult(Object result, boolean success, int resultCode,
			int reqId, int stage) {
		if(requestIds.contains(reqId)) {
			// Any tracked response, list or delete, success or failure, hides the loading view and
			// shows the list.
			msgPage.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			emptyView.stopLoading();
			if(result instanceof MarketingQrcodeListResponse) {
				MarketingQrcodeListResponse res = (MarketingQrcodeListResponse) result;
    			String msg = "";
    			if(res!=null && !TextUtils.isEmpty(res.message)) {
    				msg = res.message;
    			}
    			if(res!=null && res.success) {
    				msgPage.finishLoading(true);
    				// The first non-empty list creates the adapter and attaches it; later lists
    				// replace its data through setData.
    				if(res.marketingQrcodes!=null && res.marketingQrcodes.size() > 0) {
    					if(adapter == null) {
    						adapter = new MarketingQrcodeAdapter(res.marketingQrcodes);
    						
    						adapter.setFooterMode(11);
    						adapter.setMarketingQrcodeListener(itemListener);
    						msgPage.setListAdapter(adapter);
    					}else{
    						adapter.setData(res.marketingQrcodes);
    					}
    				}else{
    					// An empty list shows the empty state with retryListener, whose action
    					// opens the add screen rather than sending the list request again.
    					msgPage.setEmpty(31, retryListener);
    					LogUtils.logInfo(TAG, "no_data==" + adapter);
    				}
    			}else{
    				if(!TextUtils.isEmpty(msg)) {
    					showToast(msg);
    				}else{
    					showToast(getResources().getString(R.string.common_str_request_error));
    				}
    			}
    			// Runs after both branches, so a list already on screen is redrawn whatever the
    			// outcome.
    			if(adapter != null) {
    				adapter.notifyDataSetChanged();
    			}
			}else if(result instanceof DeleteMarketingQrcodeResponse) {
				DeleteMarketingQrcodeResponse req = (DeleteMarketingQrcodeResponse) result;
				String msg = "";
    			if(req!=null && !TextUtils.isEmpty(req.message)) {
    				msg = req.message;
    			}
				// On success the list is requested again instead of removing the row locally, and
				// the new request id is tracked.
				if(req!=null && req.success) {
					showToast("删除成功");
					int requestId = RequestSender.getInstance().requestMarketingQrcodeList(publicId, getHttpCallback());
					requestIds.add(requestId);
				}else{
					if(!TextUtils.isEmpty(msg)) {
    					showToast(msg);
    				}else{
    					showToast(getResources().getString(R.string.common_str_request_error));
    				}
				}
			}
		}
	}
	
	/**
	 * The action opens the add screen with request code 260, so a code created there reloads the
	 * list through onActivityResult.
	 */
	private ActionCallback retryListener = new ActionCallback () {
		@Override
		public void onAction() {
			IntentUtil.startMarketingProductQrcode(MarketingQrcodeActivity.this, publicId, 260);
		};
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK return from request 260 reloads the list; other request codes and
		// cancelled returns change nothing.
		if(resultCode == RESULT_OK) {
			if(requestCode == 260) {
				int requestId = RequestSender.getInstance().requestMarketingQrcodeList(publicId, getHttpCallback());
				requestIds.add(requestId);
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed here and routed to onBackPressed, so the result intent is set
		// before the activity finishes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onBackPressed() {
		// The caller receives RESULT_OK on every back press; the explicit component in the intent
		// is carried along with it.
		Intent intent = new Intent(MarketingQrcodeActivity.this, MarketingManagerActivity.class);
		setResult(RESULT_OK, intent);
		LogUtils.logInfo(TAG, "onBackPressed");
		super.onBackPressed();
	}
	
	@Override
	protected void onDestroy() {
		// Stops the save task and drops any pending save message, so handleMessage does not run
		// after destroy. The dialog is dismissed so its window does not outlive the activity.
		ThreadPoolManager.getInstance().cancel(saveRunnable);
		handler.removeCallbacksAndMessages(null);
		dismissDialog();
		super.onDestroy();
	}

}
