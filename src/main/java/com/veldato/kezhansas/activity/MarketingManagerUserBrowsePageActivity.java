/*
 * Shows a page of link targets the user can pick from (the agency home, a course introduction and
 * a list of agency events) and returns the chosen one's name and link URL to the caller. onCreate
 * builds the views and sends one browse-page request, whose id is kept in requestIds; onHttpResult
 * ignores other ids and fills the page from the response. A pick can be one of the two select
 * images, handled by onClick, or an event, handled by the adapter callback. Either way the
 * activity sets a RESULT_OK intent with key_name and key_data and finishes.
 */
package com.veldato.kezhansas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.veldato.common.pic.PicListViewManager;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.adapter.AgencyInnerEventAdapter;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.entityv2.PAgencyInnerEventEntity;
import com.veldato.kezhansas.entityv2.PMarketingBrosePageAgencyDateEntity;
import com.veldato.kezhansas.entityv2.PMarketingBrowsePageCourseDataEntity;
import com.veldato.kezhansas.entityv2.PMarketingBrowsePageEntity;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.response.MarketingBrowsePageResponse;
import com.veldato.kezhansas.listener.AgencyEventAdapter;
import com.veldato.kezhansas.listener.HeaderButtonListener;

import java.util.ArrayList;
import java.util.List;

public class MarketingManagerUserBrowsePageActivity extends BaseTaskActivity implements View.OnClickListener {

	private KeZhanHeader header;
	private RelativeLayout contentLayout;
	private ImageView noServiceImage;
	private ListView msgList;
	private ImageView agencyHomeImage;
	private ImageView courseIntroduceImage;
	private ImageView agencySelectImage;
	private ImageView courseIntroduceSelectImage;
	private RelativeLayout agencyEventsLayout;
	private View dashLine;
	
	/**
	 * Which of the two fixed targets was last picked; picking one clears the other, and picking an
	 * event clears both.
	 */
	private boolean agencySelected = false;
	private boolean courseSelected = false;
	
	private boolean firstLoad = true;
	private List<Integer> requestIds = new ArrayList<Integer>();
	/**
	 * Last successful page data; onClick reads its school and course link URLs and falls back to
	 * an empty string while this is still null.
	 */
	private PMarketingBrowsePageEntity browseData;
	/**
	 * Created once, on the first response that carries events, and then kept.
	 */
	private AgencyInnerEventAdapter eventAdapter;
	
	private HeaderButtonListener headerListener = new HeaderButtonListener() {
		@Override
		public void onBackClick() {
			MarketingManagerUserBrowsePageActivity.this.finish();
		}
	};
	
	/**
	 * Called by the adapter when an event is tapped. It marks the event selected and resets both
	 * fixed-target images to their normal drawable. It then returns the event's act_name and
	 * linkurl, each empty when missing, and finishes. Afterwards the adapter is told to deselect
	 * the other events and redraw.
	 */
	private AgencyEventAdapter eventClickListener = new AgencyEventAdapter() {
		
		@Override
		public void onEventSelected(PAgencyInnerEventEntity data) {
			if(data!=null) {
				data.vIsSelect = true;
				if(data.vIsSelect) {
					courseSelected = false;
					agencySelected = false;
					
					agencySelectImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_btn_nor));
					courseIntroduceSelectImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_btn_nor));
					
					Intent intent = new Intent();
					String url = data!=null && !TextUtils.isEmpty(data.linkurl)?data.linkurl:"";
					intent.putExtra("key_name", data!=null && !TextUtils.isEmpty(data.act_name) ? data.act_name:"");
					intent.putExtra("key_data", url);
					setResult(RESULT_OK, intent);
					
					MarketingManagerUserBrowsePageActivity.this.finish();
				}
				if(eventAdapter != null) {
					eventAdapter.deselectOthers(data);
					eventAdapter.notifyDataSetChanged();
				}
			}
		}
	
	};
	
	@Override
	protected void onCreate(Bundle b) {
		super.onCreate(b);
		setContentView(R.layout.activity_marketing_user_browse_page_layout);
		
		initViews();
		
		// The id is stored so onHttpResult can tell this activity's response apart from others
		// that reach it.
		int requestId = RequestSender.getInstance().requestBrowsePage(getHttpCallback());
		requestIds.add(requestId);
	}
	
	private void initViews() {
		header = (KeZhanHeader) findViewById(R.id.user_browse_page_header);
		header.setMode(1);
		header.setIBtnListener(headerListener);
		header.setTitle(getResources().getString(R.string.user_browse_page_header_title));
		
		contentLayout = (RelativeLayout) findViewById(R.id.rl_content);
		
		noServiceImage = (ImageView) findViewById(R.id.img_no_lister_service);
		agencyHomeImage = (ImageView) findViewById(R.id.img_agency_home);
		courseIntroduceImage = (ImageView) findViewById(R.id.img_course_introduce);
		agencySelectImage = (ImageView) findViewById(R.id.img_agency_select);
		agencySelectImage.setOnClickListener(this);
		courseIntroduceSelectImage = (ImageView) findViewById(R.id.img_course_introduce_select);
		courseIntroduceSelectImage.setOnClickListener(this);
		agencyEventsLayout = (RelativeLayout) findViewById(R.id.rl_agency_inner_events);
		dashLine = findViewById(R.id.dash_line);
		dashLine.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		msgList = (ListView) findViewById(R.id.msgpage);
	}
	
	/**
	 * Loads only when a logo URL is present, so a missing logo leaves the image as the layout set
	 * it.
	 */
	private void loadAgencyLogo(PMarketingBrosePageAgencyDateEntity item) {
		if(!TextUtils.isEmpty(item.logo)) {
			PicListViewManager.getInstance().loadWithPlaceholder(this, agencyHomeImage, item.logo, -1);
		}
	}
	
	private void loadCourseLogo(PMarketingBrowsePageCourseDataEntity item) {
		if(!TextUtils.isEmpty(item.logo)) {
			PicListViewManager.getInstance().loadWithPlaceholder(this, courseIntroduceImage, item.logo, -1);
		}
	}
	
	@Override
	protected void onHttpResult(Object result, boolean success, int resultCode,
			int requestId, int stage) {
		// Responses whose request id was not recorded here are ignored.
		if(requestIds.contains(requestId)) {
			if(result instanceof MarketingBrowsePageResponse) {
				MarketingBrowsePageResponse res = (MarketingBrowsePageResponse) result;
    			String msg = "";
    			if(res!=null && !TextUtils.isEmpty(res.message)) {
    				msg = res.message;
    			}
    			
    			// A successful response with no browsePage changes nothing on screen; a failed one
    			// shows the server message, or a generic error string when the message is empty.
    			if(res!=null && res.success) {
    				if(res.browsePage != null) {
    					browseData = res.browsePage;
    					// isaudtion must equal 1 for the content to show; any other value, such as
    					// 0, shows the no-service image and hides the content instead.
    					if(browseData!=null && browseData.isaudtion == 1) {
    						noServiceImage.setVisibility(View.GONE);
    						contentLayout.setVisibility(View.VISIBLE);
    						if(browseData.school != null) {
    							loadAgencyLogo(browseData.school);
    						}
    						if(browseData.course != null) {
    							loadCourseLogo(browseData.course);
    						}
    						// The events section is hidden when the event list is null or empty.
    						if(browseData.schoolActive != null && browseData.schoolActive.size() > 0) {
    							agencyEventsLayout.setVisibility(View.VISIBLE);
    							// The adapter is built only when none exists yet, so a later
    							// response with events leaves the first adapter and its list in
    							// place.
    							if(eventAdapter == null) {
    								if(browseData.schoolActive != null && browseData.schoolActive.size() > 0) {
    									eventAdapter = new AgencyInnerEventAdapter(browseData.schoolActive);
    									eventAdapter.setFooterMode(11);
    									eventAdapter.setActionListener(eventClickListener);
    									msgList.setAdapter(eventAdapter);
    								}else{
    									if(browseData.schoolActive != null) {
        									eventAdapter.setData(browseData.schoolActive);
        								}
    								}
    							}
    						}else{
    							agencyEventsLayout.setVisibility(View.GONE);
    						}
    					}else{
    						noServiceImage.setVisibility(View.VISIBLE);
    						contentLayout.setVisibility(View.GONE);
    					}
    				}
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

	@Override
	public void onClick(View v) {
		// Both branches follow the same steps. They show the tapped image as pressed, reset the
		// other and clear the other flag. Then they redraw the event list, return a fixed name
		// string with the link URL from browseData, and finish.
		if(v == agencySelectImage) {
			agencySelected = true;
			if(agencySelected) {
				agencySelectImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_btn_press));
				courseIntroduceSelectImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_btn_nor));
				courseSelected = false;
				if(eventAdapter != null) {
					eventAdapter.getFlowView();
					eventAdapter.notifyDataSetChanged();
				}
				Intent intent = new Intent();
				String name = getResources().getString(R.string.user_browse_page_agency_home);
				// Example: if the image is tapped before the response arrives, browseData is null,
				// so key_data is the empty string while key_name still holds the agency-home
				// label.
				String url = browseData!=null && browseData.school !=null && !TextUtils.isEmpty(browseData.school.linkurl) ? browseData.school.linkurl:"";
				intent.putExtra("key_name", name);
				intent.putExtra("key_data", url);
				setResult(RESULT_OK, intent);
				
				MarketingManagerUserBrowsePageActivity.this.finish();
			}else{
				agencySelectImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_btn_nor));
			}
		}
		
		else if(v == courseIntroduceSelectImage) {
			// Mirror of the agency branch, using the course label and browseData.course.linkurl.
			courseSelected = true;
			if(courseSelected) {
				courseIntroduceSelectImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_btn_press));
				agencySelectImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_btn_nor));
				agencySelected = false;
				if(eventAdapter != null) {
					eventAdapter.getFlowView();
					eventAdapter.notifyDataSetChanged();
				}
				
				Intent intent = new Intent();
				String name = getResources().getString(R.string.user_browse_page_course_introduce);
				String url = browseData != null && browseData.course != null &&!TextUtils.isEmpty(browseData.course.linkurl) ? browseData.course.linkurl:"";
				intent.putExtra("key_name", name);
				intent.putExtra("key_data", url);
				setResult(RESULT_OK, intent);
				
				MarketingManagerUserBrowsePageActivity.this.finish();
			}else{
				courseIntroduceSelectImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_btn_nor));
			}
		}
	}
}
