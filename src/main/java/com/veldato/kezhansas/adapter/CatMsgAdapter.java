package com.veldato.kezhansas.adapter;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.entity.PCate2Entity;
import com.veldato.kezhansas.msglist.base.BaseItemView;
import com.veldato.kezhansas.msglist.base.BaseListAdapter;
import com.veldato.kezhansas.msglist.itemview.CatMsgItemViewV2;

import java.util.ArrayList;

/**
 * Lists second-level category entities by making one CatMsgItemViewV2 per row with the application
 * context from Global. The entity passed to createItemView does not affect which view is made.
 */
public class CatMsgAdapter extends BaseListAdapter<PCate2Entity> {

    public CatMsgAdapter(ArrayList<PCate2Entity> data) {
        super(data);
    }
	
	@Override
    protected BaseItemView<PCate2Entity> createItemView(PCate2Entity entity) {
	    CatMsgItemViewV2 catListItemV2 = new CatMsgItemViewV2(Global.getContext());
	    return catListItemV2;
    }
}
