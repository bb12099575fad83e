/*
 * Shows four image options, of which at most one can be selected; tapping the selected option
 * clears it. Their heights are derived from the screen width, and getSelectedPosId turns the
 * selected position into a fixed id string for callers.
 */
package com.veldato.kezhansas.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.veldato.common.log.DeviceUtil;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.listener.ViewAdapter;

public class IntentionDegreeView extends LinearLayout implements OnClickListener{

	
	private ImageView levelOne;
	private ImageView levelTwo;
	private ImageView levelThree;
	private ImageView levelFour;
	
	private ImageView[] levels;

	public IntentionDegreeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}
	
	public IntentionDegreeView(Context context) {
		super(context);
		initViews();
	}
	
	/**
	 * Index into levels of the selected option, kept in step with the views' selected state by
	 * onClick.
	 */
	private int selectedIndex = -1; // -1: nothing selected
	private void initViews(){
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.intention_degree_view, this , true);
		
		levelOne = (ImageView)findViewById(R.id.degree_level01);
		levelTwo = (ImageView)findViewById(R.id.degree_level02);
		levelThree = (ImageView)findViewById(R.id.degree_level03);
		levelFour = (ImageView)findViewById(R.id.degree_level04);
		
		// The screen width minus five common margins, split four ways, becomes each option's
		// height. Example: a width of 1080 and a margin of 30 give (1080 - 150) / 4 = 232, because
		// integer division drops the half.
		int w = DeviceUtil.getScreenWidth() - getContext().getResources().getDimensionPixelSize(R.dimen.common_left_margin) * 5;
		int width = w / 4;
		
		((LinearLayout.LayoutParams)levelOne.getLayoutParams()).height = width ;
		((LinearLayout.LayoutParams)levelTwo.getLayoutParams()).height = width ;
		((LinearLayout.LayoutParams)levelThree.getLayoutParams()).height = width ;
		((LinearLayout.LayoutParams)levelFour.getLayoutParams()).height = width ;
		
		
		levelOne.setOnClickListener(this);
		levelTwo.setOnClickListener(this);
		levelThree.setOnClickListener(this);
		levelFour.setOnClickListener(this);
		
		levels = new ImageView[] { levelOne,levelTwo,levelThree,levelFour };
	}
	
	/**
	 * Returns an empty string when nothing is selected. Indexes 0 to 3 map to fixed ids in
	 * descending order.
	 */
	public String getSelectedPosId(){
		String posId = "";
		if(selectedIndex == 0){
			posId = "366";
		}else if(selectedIndex == 1){
			posId = "365";
		}else if(selectedIndex == 2){
			posId = "364";
		}else if(selectedIndex == 3){
			posId = "363";
		}
		
		return posId;
	}
	
	private ViewAdapter listener;
	@Override
	public void onClick(View v) {
		// Selection changes only while a listener is set. Without one, taps leave every option and
		// selectedIndex unchanged.
		if(listener != null){
			for(int i = 0 ; i < levels.length ; i++){
				// The state is read before any change. Tapping the selected option deselects it
				// and sets selectedIndex to -1, while tapping another option selects it and clears
				// the rest.
				boolean isSelected = levels[i].isSelected();
				if(v == levels[i]){
					if(isSelected)
						selectedIndex = -1;
					else
						selectedIndex = i;
					levels[i].setSelected(!isSelected);
				}else{
					levels[i].setSelected(false);
				}
			}
			
			listener.onViewClick(v);
		}
	}
	
	public void setIBtnListener(ViewAdapter l){
		this.listener = l;
	}

}
