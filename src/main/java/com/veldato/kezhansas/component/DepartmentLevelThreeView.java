/*
 * Displays one department row with its name and member count, and passes taps on the row container
 * to a LevelThreeDepartmentCallback along with the entity last given to setData. Until setData has
 * run, a tap hands the callback null.
 */
package com.veldato.kezhansas.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.entity.PDepartmentLevelThreeEntity;
import com.veldato.kezhansas.listener.LevelThreeDepartmentCallback;

public class DepartmentLevelThreeView extends LinearLayout implements View.OnClickListener{

	private TextView nameView;
	private TextView numView;
	private LinearLayout departmentContainer;
	private PDepartmentLevelThreeEntity entity;
	private LevelThreeDepartmentCallback itemClickListener;
	
	public DepartmentLevelThreeView(Context context) {
		super(context);
		initView();
	}

	public DepartmentLevelThreeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public DepartmentLevelThreeView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}
	
	private void initView(){
		// Inflates with the application context from Global, not this view's own context.
		LayoutInflater lay = (LayoutInflater)Global.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		lay.inflate(R.layout.department_level_three_list_item_view, this,true);
		nameView = (TextView)findViewById(R.id.txt_department_name);
		numView = (TextView)findViewById(R.id.txt_departmnet_num);
		departmentContainer = (LinearLayout)findViewById(R.id.ll_department);
		departmentContainer.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(v == departmentContainer){
			if(itemClickListener != null ){
				itemClickListener.onLevelThreeSelected(entity);
			}
		}
	}

	/**
	 * Only entity is used; pos and size are accepted but never read. The count label appends "人",
	 * so num 12 shows "12人".
	 */
	public void setData(PDepartmentLevelThreeEntity entity,int pos,int size){
		this.entity = entity;
		nameView.setText(entity.name);
		numView.setText(entity.num+"人");
	}
	
	public void setDepartmentLevelThreeItemClickListener(LevelThreeDepartmentCallback itemClickListener) {
		this.itemClickListener = itemClickListener;
	}
	
}
