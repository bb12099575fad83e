/*
 * Lets the user choose which of three student fields (sex, birthday and message) are switched on,
 * and set a radio choice for each, then hands the choices back to the caller. onCreate reads three
 * int extras, inflates the layout and calls initViews. initViews wires the header and the three
 * item/radio pairs, and sets each item's starting state from those extras. Toggling an item shows
 * or hides its radio row. Tapping the header's right button packs each item's flag as a boolean
 * and each radio's selection as an int into a RESULT_OK intent, then finishes.
 */
package com.veldato.kezhansas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.component.AddCourseInfoItemView;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.component.MRadioView;
import com.veldato.kezhansas.listener.BoolResultCallback;
import com.veldato.kezhansas.listener.HeaderButtonListener;

/**
 * 设置基本信息.
 */
public class MarketingManagerSettingInformationActivity extends BaseTaskActivity {

	/**
	 * Incoming int extras under the same keys that onRightClick later writes back as booleans;
	 * initViews only tests them against 8.
	 */
	private int sexValue;
	private int birthdayValue;
	private int messageValue;
	
	@Override
	protected void onCreate(Bundle b) {
		super.onCreate(b);
		
		// Extras are read before initViews because initViews uses them to set each item's starting
		// state.
		loadExtras();
		
		setContentView(R.layout.activity_marketing_setting_information_layout);
		
		initViews();
	}
	
	private void loadExtras() {
		// Each extra defaults to 0 when missing, which initViews treats like any value other than
		// 8, so that item starts selected.
		sexValue = getIntent().getIntExtra("key_student_sex", 0);
		birthdayValue = getIntent().getIntExtra("key_student_birthday", 0);
		messageValue = getIntent().getIntExtra("key_student_message", 0);
		
	}
	
	private KeZhanHeader header;
	/**
	 * Rows holding each field's radio view; a row is visible while its item is selected and gone
	 * otherwise.
	 */
	private RelativeLayout sexLayout;
	private RelativeLayout birthdayLayout;
	private RelativeLayout messageLayout;
	private MRadioView sexRadio;
	private MRadioView birthdayRadio;
	private MRadioView messageRadio;
	private AddCourseInfoItemView sexItem;
	private AddCourseInfoItemView birthdayItem;
	private AddCourseInfoItemView messageItem;
	
	private final String className = getClass().getSimpleName();
	
	/**
	 * Back finishes without calling setResult, so the caller gets the default cancelled result;
	 * only the right button returns the choices.
	 */
	private HeaderButtonListener listener = new HeaderButtonListener() {
		
		@Override
		public void onBackClick() {
			MarketingManagerSettingInformationActivity.this.finish();
		}
		
		@Override
		public void onRightClick() {
			// Reads each item's flag through getIsSelected; initViews sets that flag with
			// setIsSelected, while the toggle callbacks below call setSelected.
			boolean sexSole = sexItem.getIsSelected();
			boolean birthdaySole = birthdayItem.getIsSelected();
			boolean messageSole = messageItem.getIsSelected();
			
			int sexNecessary = sexRadio.getSelected();
			int birthdayNecessary = birthdayRadio.getSelected();
			int messageNecessary = messageRadio.getSelected();
			
			Intent intent = new Intent();
			// The same keys that arrived as ints go back as booleans, so the caller must read them
			// with getBooleanExtra.
			intent.putExtra("key_student_sex", sexSole);
			intent.putExtra("key_student_birthday", birthdaySole);
			intent.putExtra("key_student_message", messageSole);
			
			// Radio selections go back as ints under separate keys spelled with _nessary; a reader
			// must use the same spelling.
			intent.putExtra("key_student_sex_nessary", sexNecessary);
			intent.putExtra("key_student_birthday_nessary", birthdayNecessary);
			intent.putExtra("key_student_message_nessary", messageNecessary);
			
			setResult(RESULT_OK, intent);
			
			MarketingManagerSettingInformationActivity.this.finish();
		};
	};
	
	private void initViews() {
		header = (KeZhanHeader) findViewById(R.id.setting_information_header);
		header.setTitle(getResources().getString(R.string.setting_information_header_title));
		header.setMode(2);
		header.setTxtRight(getResources().getString(R.string.common_finish));
		header.setIBtnListener(listener );
		
		sexLayout = (RelativeLayout) findViewById(R.id.rl_student_sex);
		sexRadio = (MRadioView) findViewById(R.id.item_student_sex_radio);
		sexRadio.setMode(6);
		
		birthdayLayout = (RelativeLayout) findViewById(R.id.rl_student_birthday);
		birthdayRadio = (MRadioView) findViewById(R.id.item_student_birthday_radio);
		birthdayRadio.setMode(7);
		
		messageLayout = (RelativeLayout) findViewById(R.id.rl_message);
		messageRadio = (MRadioView) findViewById(R.id.item_message_radio);
		messageRadio.setMode(8);
		
		sexItem = (AddCourseInfoItemView) findViewById(R.id.item_student_sex);
		sexItem.setItemType(42);
  		// Each toggle callback keeps three things in step: the item's selected state, its bottom
  		// line (hidden while selected) and the visibility of the matching radio row.
  		sexItem.setSupportListenClickListener(new BoolResultCallback() {
  			@Override
  			public void onResult(boolean isSelected) {
  				sexItem.setSelected(isSelected);
  				sexItem.setBottomLineVisible(!isSelected);
  				if(isSelected) {
  					sexLayout.setVisibility(View.VISIBLE);
  				}else{
  					sexLayout.setVisibility(View.GONE);
  				}
  			}
  			
  		});
  		
  		birthdayItem = (AddCourseInfoItemView) findViewById(R.id.item_student_birthday);
  		birthdayItem.setItemType(43);
  		birthdayItem.setSupportListenClickListener(new BoolResultCallback() {
  			@Override
  			public void onResult(boolean isSelected) {
  				birthdayItem.setSelected(isSelected);
  				birthdayItem.setBottomLineVisible(!isSelected);
  				if(isSelected) {
  					birthdayLayout.setVisibility(View.VISIBLE);
  				}else{
  					birthdayLayout.setVisibility(View.GONE);
  				}
  			}
  		
  		});
  		
  		messageItem = (AddCourseInfoItemView) findViewById(R.id.item_message);
  		messageItem.setItemType(44);
  		messageItem.setSupportListenClickListener(new BoolResultCallback() {
  			@Override
  			public void onResult(boolean isSelected) {
  				messageItem.setSelected(isSelected);
  				messageItem.setBottomLineVisible(!isSelected);
  				if(isSelected) {
  					messageLayout.setVisibility(View.VISIBLE);
  				}else{
  					messageLayout.setVisibility(View.GONE);
  				}
  			}
  		
  		});
  		// All three items start selected here; the blocks below then set each one again from its
  		// incoming extra, and those blocks decide the final state.
  		sexItem.setSelected(true);
  		sexItem.setIsSelected(true);
  		sexItem.setBottomLineVisible(false);
  		messageItem.setSelected(true);
  		messageItem.setIsSelected(true);
  		messageItem.setBottomLineVisible(false);
  		birthdayItem.setSelected(true);
  		birthdayItem.setIsSelected(true);
  		birthdayItem.setBottomLineVisible(false);
  		
  		// Example: sexValue 8 leaves the item unselected, shows its bottom line and hides the
  		// radio row; 0 or any other value selects it and shows the row. Birthday and message
  		// follow the same rule.
  		if(sexValue == 8) {
  			sexItem.setSelected(false);
  	  		sexItem.setIsSelected(false);
  	  		sexItem.setBottomLineVisible(true);
  	  		sexLayout.setVisibility(View.GONE);
  		}else{
  			sexItem.setSelected(true);
  	  		sexItem.setIsSelected(true);
  	  		sexItem.setBottomLineVisible(false);
  	  		sexLayout.setVisibility(View.VISIBLE);
  		}
  		
  		if(birthdayValue == 8) {
  			birthdayItem.setSelected(false);
  	  		birthdayItem.setIsSelected(false);
  	  		birthdayItem.setBottomLineVisible(true);
  	  		birthdayLayout.setVisibility(View.GONE);
  		}else{
  			birthdayItem.setSelected(true);
  	  		birthdayItem.setIsSelected(true);
  	  		birthdayItem.setBottomLineVisible(false);
  	  		birthdayLayout.setVisibility(View.VISIBLE);
  		}

  		if(messageValue == 8) {
  			messageItem.setSelected(false);
  	  		messageItem.setIsSelected(false);
  	  		messageItem.setBottomLineVisible(true);
  	  		messageLayout.setVisibility(View.GONE);
  		}else{
  			messageItem.setSelected(true);
  	  		messageItem.setIsSelected(true);
  	  		messageItem.setBottomLineVisible(false);
  	  		messageLayout.setVisibility(View.VISIBLE);
  		}
		
		
	}

	/**
	 * This screen sends no requests, so there is nothing to handle here.
	 */
	@Override
	protected void onHttpResult(Object result, boolean success, int resultCode,
			int requestId, int stage) {
		
	}
}
