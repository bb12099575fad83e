/*
 * A tappable menu tile whose icon and title are chosen by an integer type through setType. A tap
 * anywhere on the tile passes that stored type to a CountCallback, so one callback can serve many
 * tiles and tell them apart by type.
 */
package com.veldato.kezhansas.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.listener.CountCallback;

public class AgencyManagerItemView extends RelativeLayout implements View.OnClickListener{
	private ImageView iconImage;
	private TextView titleText;

	private CountCallback listener;

	private int type;

	public AgencyManagerItemView(Context context) {
		super(context);
		initViews();
	}

	public AgencyManagerItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public AgencyManagerItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	private void initViews(){
		LayoutInflater inflater= (LayoutInflater)this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With attachToRoot true, inflate returns this view itself, so the click listener set
		// below covers the whole tile.
		View view = inflater.inflate(R.layout.agencymanager_itemview_layout, this, true);

		view.setOnClickListener(this);

		this.iconImage=(ImageView)this.findViewById(R.id.img_icon);
		this.titleText=(TextView)this.findViewById(R.id.txt_title);
	}

	@Override
	public void onClick(View v) {
		// Reports the type last passed to setType, or 0 if setType was never called. Nothing
		// happens until setIAgencyItemListener supplies a callback.
		if(this.listener!=null){
			this.listener.onCountChanged(this.type);
		}
	}

	public void setIAgencyItemListener(CountCallback listener){
		this.listener = listener;
	}

	/**
	 * Types 1 to 10 each map to one drawable and one title string. Any other type leaves drawable
	 * null, so the icon and title keep their previous content, while the type is still stored and
	 * reported on tap.
	 */
	public void setType(int type) {
		this.type = type;
		String title="";
		Drawable drawable=null;
		switch (type){
			case 1:
				drawable=this.getResources().getDrawable(R.drawable.agencym_agencyinfo);
				title=this.getResources().getString(R.string.agency_info);
				break;
			case 2:
				drawable=this.getResources().getDrawable(R.drawable.agencym_enroll);
				title=this.getResources().getString(R.string.agency_enroll);
				break;
			case 3:
				drawable=this.getResources().getDrawable(R.drawable.agencym_course);
				title=this.getResources().getString(R.string.agency_agencycourse);
				break;

			case 4:
				drawable=this.getResources().getDrawable(R.drawable.agencym_departm);
				title=this.getResources().getString(R.string.agency_departmanager);
				break;
			case 5:
				drawable=this.getResources().getDrawable(R.drawable.agencym_staffmanager);
				title=this.getResources().getString(R.string.agency_staffmanager);
				break;
			case 6:
				drawable=this.getResources().getDrawable(R.drawable.agencym_job);
				title=this.getResources().getString(R.string.agency_jobmanager);
				break;
			case 7:
				drawable=this.getResources().getDrawable(R.drawable.icon_teach_style);
				title=this.getResources().getString(R.string.my_course_teach_style);
				break;
			case 8:
				drawable=this.getResources().getDrawable(R.drawable.icon_marketing_center);
				title=this.getResources().getString(R.string.my_course_marketing_center);
				break;
			case 9:
				drawable=this.getResources().getDrawable(R.drawable.icon_market_group);
				title=this.getResources().getString(R.string.drm_market_group_manage);
				break;
			case 10:
				drawable=this.getResources().getDrawable(R.drawable.icon_business_circle);
				title=this.getResources().getString(R.string.drm_business_circle_group);
				break;
		}
		if(drawable!=null){
			// The icon is set as the ImageView background, not as its image content, so it is
			// drawn stretched to the view's bounds.
			this.iconImage.setBackgroundDrawable(drawable);
			this.titleText.setText(title);
		}
	}
}
