/*
 * Lists CourseCategoryEntity items as CourseCategoryItemView rows. createItemView builds each row
 * with the context from Global and attaches no listener.
 */
package com.veldato.kezhansas.adapter;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.entityv2.CourseCategoryEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;
import com.veldato.kezhansas.msglist.base.BaseListAdapter;
import com.veldato.kezhansas.msglist.itemview.CourseCategoryItemView;

import java.util.List;

public class CourseCategoryAdapter extends BaseListAdapter<CourseCategoryEntity>{

	public CourseCategoryAdapter(List<CourseCategoryEntity> list) {
		super(list);
	}

	/**
	 * 创建itemvie 逻辑
	 *
	 * @return
	 */
	@Override
	protected BaseItemView<CourseCategoryEntity> createItemView(CourseCategoryEntity courseCategoryEntity) {
		CourseCategoryItemView courseCategoryItemView = new CourseCategoryItemView(Global.getContext());
		return courseCategoryItemView;
	}
	
}
