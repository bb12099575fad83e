/*
 * One row of up to four selectable theme labels. setInfo fills the labels from a list, and a click
 * marks one label as selected and reports the row index and column through the IntPairCallback.
 * getSelectTheme returns the theme for the remembered column. The owning grid calls resetSelection
 * on the other rows to keep a single choice.
 */
package com.veldato.kezhansas.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.entityv2.PTeachingStylePhotoThemeEntity;
import com.veldato.kezhansas.listener.IntPairCallback;

import java.util.List;

public class UploadPicThemeRowItemView extends LinearLayout implements View.OnClickListener{
	private List<PTeachingStylePhotoThemeEntity> themes;
	private int index = -1;
	private TextView[] themeViews;

	/**
	 * Field initializers run after the superclass constructor, so getResources is already usable
	 * here.
	 */
	private int normalTextColor = getResources().getColor(R.color.common_font_grey);
	private int selectedTextColor = getResources().getColor(R.color.common_white);

	public UploadPicThemeRowItemView(Context context) {
		super(context);
		initView();
	}

	public UploadPicThemeRowItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView(){
		LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.upload_pic_theme_row,this,true);

		themeViews = new TextView[]{
				(TextView)findViewById(R.id.txt_theme01),
				(TextView)findViewById(R.id.txt_theme02),
				(TextView)findViewById(R.id.txt_theme03),
				(TextView) findViewById(R.id.txt_theme04)
		};

		for(int i=0;i<themeViews.length;i++){
			themeViews[i].setOnClickListener(this);
		}
	}

	public void resetSelection(){
		for(int i=0;i<themeViews.length;i++){
			TextView itemV = themeViews[i];
			itemV.setSelected(false);
			itemV.setEnabled(true);
			itemV.setTextColor(normalTextColor);
		}
	}

	public PTeachingStylePhotoThemeEntity getSelectTheme(){
		PTeachingStylePhotoThemeEntity theme = null;
		if(index >= 0) theme = themes.get(selectedPosition);
		return theme;
	}

    private int selectedPosition;
	@Override
	public void onClick(View v) {
		if(itemClickListener != null) {
			selectedPosition = -1;
			for (int i = 0; i < themeViews.length; i++) {
				TextView itemV = themeViews[i];
				if (itemV == v) {
					selectedPosition = i;
					itemV.setSelected(true);
					itemV.setEnabled(false);
					itemV.setTextColor(selectedTextColor);
					itemClickListener.onSizeChanged(index, selectedPosition);
				} else {
					itemV.setSelected(false);
					itemV.setEnabled(true);
					itemV.setTextColor(normalTextColor);
				}
			}
		}
	}

	public void setIndex(int index){
		this.index = index;
	}

	public void setInfo(List<PTeachingStylePhotoThemeEntity> themes){
		this.themes = themes;

		// themes must not be null. Entries past the fourth are ignored, and labels with no entry
		// are hidden.
		for(int i=0;i<themeViews.length;i++){
			TextView itemV = themeViews[i];
			if(i < themes.size()){
				PTeachingStylePhotoThemeEntity theme = themes.get(i);
				itemV.setVisibility(VISIBLE);
				itemV.setText(theme.name);
			}else{
				itemV.setVisibility(GONE);
			}
		}
	}

	private IntPairCallback itemClickListener;
	public void setItemClickListener(IntPairCallback listener){
		this.itemClickListener = listener;
	}
}
