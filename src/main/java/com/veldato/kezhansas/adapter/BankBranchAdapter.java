/*
 * Lists bank branch entities by making one BankBranchItemView per row. It reads the static
 * Global.context field directly instead of calling Global.getContext(), and the entity argument is
 * not used when the view is built.
 */
package com.veldato.kezhansas.adapter;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.entity.PBankBranchEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;
import com.veldato.kezhansas.msglist.base.BaseListAdapter;
import com.veldato.kezhansas.msglist.itemview.BankBranchItemView;

import java.util.ArrayList;

public class BankBranchAdapter extends BaseListAdapter<PBankBranchEntity> {

    public BankBranchAdapter(ArrayList<PBankBranchEntity> data) {
        super(data);
    }
	
	@Override
    protected BaseItemView<PBankBranchEntity> createItemView(PBankBranchEntity entity) {
	    BankBranchItemView itemV2 = new BankBranchItemView(Global.context);
		
	    return itemV2;
    }
	
}
