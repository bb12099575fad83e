/*
 * Shows promotion statistics for an optional date range: counts of new, registered, booking and
 * buying users, and a sales-list rank. requestStatistics sends startTime and endTime; onHttpResult
 * shows the returned entity and keeps its uid and counts, which the click handlers use to open
 * detail screens for the same range. Tapping the header title opens a filter screen with request
 * code 10000, whose result sets the range, and the right button clears it; both paths refresh the
 * time label and send a new request.
 */
package com.veldato.kezhansas.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.component.MyInfoItemView;
import com.veldato.kezhansas.entityv2.HGroupStatisticalEntity;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.response.GroupStatisticalResponse;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.listener.ViewAdapter;
import com.veldato.kezhansas.util.IntentUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc
 * 推广数据
 */
public class PromotionDataActivity extends BaseTaskActivity implements View.OnClickListener {
	private KeZhanHeader header;
	private LinearLayout timeLayout;  // 选中时间条件
	private TextView timeText;   // 选中的时间

	private LinearLayout salesListLayout;   // 员工销售榜单
	private TextView rankText;

	private MyInfoItemView newNumItem;
	private MyInfoItemView registerNumItem;
	private MyInfoItemView bookingNumItem;
	private MyInfoItemView buyNumItem;

	/**
	 * Empty strings mean no range is set; refreshTimeFilter shows the label only when both are
	 * non-empty.
	 */
	private String startTime = "";
	private String endTime = "";

	/**
	 * Empty until the first successful reply; onClick refuses to open the sales list while it is
	 * empty.
	 */
	private String uid;   // 集团统计数据返回的UID
	private int topRank;  // 第几名
	private int trialCount;  // 订课数
	private int saleCount;  // 购课数

	/**
	 * Each request id sent here, so onHttpResult can ignore replies to other requests.
	 */
	private List<Integer> requestIds = new ArrayList<Integer>();

	private HeaderButtonListener headerListener = new HeaderButtonListener(){
		@Override
		public void onBackClick() {
			super.onBackClick();
			PromotionDataActivity.this.finish();
		}

		@Override
		public void onTitleClick() {
			super.onTitleClick();
			// Request code 10000 is the one onActivityResult checks for the chosen range.
			IntentUtil.startStatisticalSearchFilter(PromotionDataActivity.this, 10000, 7);
		}

		@Override
		public void onRightClick() {
			super.onRightClick();
			// Clears both bounds, so the label and right button hide and the next request goes out
			// with empty strings.
			startTime = "";
			endTime = "";
			refreshTimeFilter();
			requestStatistics();
		}
	};

	/**
	 * 请求统计数据
	 */
	private void requestStatistics(){
		int requestId = RequestSender.getInstance().requestUserRecord(startTime, endTime, getHttpCallback());
		requestIds.add(requestId);
	}
	
	/**
	 * 显示销售榜单名次
	 * @param top
	 */
	private void showRank(int top){
		// The formatted text must be longer than four characters, since the colored span runs from
		// index 4 up to but not including the last character.
		SpannableString ss = new SpannableString(getString(R.string.drm_sales_list_rank, top));
		ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_f9494b)), 4, ss.length()-1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		rankText.setText(ss);
	}
	
	/**
	 * 显示统计信息
	 */
	private void showStatistics(HGroupStatisticalEntity gse){
		newNumItem.setTailStr(getString(R.string.drm_new_count, gse.pull_count));
		registerNumItem.setTailStr(getString(R.string.drm_new_count, gse.reg_count));
		bookingNumItem.setTailStr(getString(R.string.drm_booking_count, gse.trial_count));
		buyNumItem.setTailStr(getString(R.string.drm_buy_count, gse.sale_count));
		
		trialCount = gse.trial_count;
		// Arrow shown when the count is zero or less, hidden when positive; e.g. trial_count 3
		// hides it and lets a tap open booking details.
		if(gse.trial_count <= 0){
			bookingNumItem.setArrowVisible(true);
		}else{
			bookingNumItem.setArrowVisible(false);
		}
		
		saleCount = gse.sale_count;
		if(gse.sale_count <= 0){
			buyNumItem.setArrowVisible(true);
		}else{
			buyNumItem.setArrowVisible(false);
		}

		// The rank is stored as well as shown.
		topRank = gse.top;
		showRank(gse.top);
	}

	private void showErrorToast(String message){
		if(!TextUtils.isEmpty(message)){
			showToast(message);
		}else{
			showToast(getResources().getString(R.string.common_str_request_error));
		}
	}

	private void initViews(){
		header = (KeZhanHeader) findViewById(R.id.header_promotion_data);
		header.setMode(13);
		header.setTitle(getString(R.string.drm_promotion_data));
		// 设置筛选图片
		header.setRightImage(R.drawable.filter_img);
		header.setIBtnListener(headerListener);


		timeLayout = (LinearLayout) findViewById(R.id.ll_select_time);
		timeText = (TextView) findViewById(R.id.tv_select_time);
		
		refreshTimeFilter();

		salesListLayout = (LinearLayout) findViewById(R.id.ll_sales_list);
		salesListLayout.setOnClickListener(this);
		rankText = (TextView) findViewById(R.id.tv_sales_list);
		// Shows rank 0 until the first reply arrives.
		showRank(0);
		
		newNumItem = (MyInfoItemView) findViewById(R.id.item_new_num);
		newNumItem.setItemType(17);
		registerNumItem = (MyInfoItemView) findViewById(R.id.item_register_num);
		registerNumItem.setItemType(18);
		bookingNumItem = (MyInfoItemView) findViewById(R.id.item_booking_num);
		bookingNumItem.setItemType(20);
		bookingNumItem.setIBtnListener(new ViewAdapter(){
			@Override
			public void onViewClick(View v) {
				super.onViewClick(v);
				// trialCount is 0 before data arrives, so taps do nothing until a reply reports
				// bookings.
				if(trialCount > 0){
					IntentUtil.startBookingStatistical(PromotionDataActivity.this, uid, "", "", startTime, endTime);
				}
			}
		});
		buyNumItem = (MyInfoItemView) findViewById(R.id.item_buy_num);
		buyNumItem.setItemType(19);
		buyNumItem.setIBtnListener(new ViewAdapter(){
			@Override
			public void onViewClick(View v) {
				super.onViewClick(v);
				if(saleCount > 0){
					IntentUtil.startBuyingStatistical(PromotionDataActivity.this, uid, "", "", startTime, endTime);
				}
			}
		});
	}
	
	/**
	 * 刷新时间筛选条件
	 */
	private void refreshTimeFilter(){
		// Both bounds are needed; if either is empty the label and the right button are hidden.
		if(!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)){
			timeLayout.setVisibility(View.VISIBLE);
			timeText.setText(startTime + " 至 " + endTime);
			header.setRightBtnVisible(true);
		}else{
			header.setRightBtnVisible(false);
			timeLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 公共数据返回结果
	 */
	@Override
	protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {

		if(!requestIds.contains(requestId)){
			return;
		}

		if(result instanceof GroupStatisticalResponse){
			GroupStatisticalResponse res = (GroupStatisticalResponse) result;

			String toast = "";
			// The message may be null or empty; showErrorToast then shows the generic error text.
			if(res != null){
				toast = res.message;
			}

			if (res != null && res.success && res.groupStatistical != null){
				showStatistics(res.groupStatistical);
				// Set after the counts are shown; the click handlers and onClick read it.
				uid = res.groupStatistical.uid;
			}else{
				showErrorToast(toast);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && requestCode == 10000){
			if(data != null){
				// A missing extra gives null, which TextUtils.isEmpty treats as empty, so the
				// label stays hidden.
				startTime = data.getStringExtra("key_start_time");
				endTime = data.getStringExtra("key_end_time");
			}
			
			// Runs even when data is null, then re-requesting with the range already held.
			refreshTimeFilter();
			requestStatistics();
		}
	}

	@Override
	public void onClick(View v) {
		if(v == salesListLayout){
			if(TextUtils.isEmpty(uid)){
				showToast("参数错误");
			}else{
				IntentUtil.startSalesList(this, uid, startTime, endTime);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_promotion_data);
		// Views are built first because refreshTimeFilter and onHttpResult use them.
		initViews();
		requestStatistics();
	}

}
