package com.veldato.kezhansas.adapter;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.entity.PCate1Entity;
import com.veldato.kezhansas.listener.Cate2Adapter;
import com.veldato.kezhansas.msglist.base.BaseItemView;
import com.veldato.kezhansas.msglist.base.BaseListAdapter;
import com.veldato.kezhansas.msglist.itemview.CatListItemV2;

import java.util.ArrayList;

/**
 * Lists first-level category entities, and each CatListItemV2 row is given the adapter's
 * Cate2Adapter click callback when it is created. A callback set later does not reach rows that
 * already exist.
 */
public class CategoryAdapter extends BaseListAdapter<PCate1Entity> {

    private Cate2Adapter itemClickListener;
	
    public CategoryAdapter(ArrayList<PCate1Entity> data) {
        super(data);
    }
	
	@Override
    protected BaseItemView<PCate1Entity> createItemView(PCate1Entity entity) {
	    CatListItemV2 catListItemV2 = new CatListItemV2(Global.getContext());
	    catListItemV2.setIItemClickListener(itemClickListener);
		
	    return catListItemV2;
    }
	
	/**
	 * Call this before the list starts creating rows, because the field is only read inside
	 * createItemView.
	 */
	public void setItemClickListener(Cate2Adapter listener) {
		this.itemClickListener = listener;
	}

}
