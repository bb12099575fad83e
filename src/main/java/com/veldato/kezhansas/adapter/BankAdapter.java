/*
 * Lists bank entities by making one BankItemView per row with the app-wide context from Global.
 * createItemView only builds the view and ignores the entity passed in.
 */
package com.veldato.kezhansas.adapter;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.entity.PBankEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;
import com.veldato.kezhansas.msglist.base.BaseListAdapter;
import com.veldato.kezhansas.msglist.itemview.BankItemView;

import java.util.ArrayList;

public class BankAdapter extends BaseListAdapter<PBankEntity> {

    public BankAdapter(ArrayList<PBankEntity> data) {
        super(data);
    }
	
	@Override
    protected BaseItemView<PBankEntity> createItemView(PBankEntity entity) {
	    // Builds the row with the application context rather than an activity, so the row view
	    // keeps no activity alive.
	    BankItemView itemV2 = new BankItemView(Global.getContext());
		
	    return itemV2;
    }
	
}
