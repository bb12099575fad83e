/*
 * Feeds a list of VAddressEntity records to the shared BaseListAdapter, which holds the data; this
 * subclass only supplies the view that draws each row.
 */
package com.veldato.kezhansas.adapter;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.entity.VAddressEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;
import com.veldato.kezhansas.msglist.base.BaseListAdapter;
import com.veldato.kezhansas.msglist.itemview.AddressItemView;

import java.util.ArrayList;

public class AddressAdapter extends BaseListAdapter<VAddressEntity> {
    public AddressAdapter(ArrayList<VAddressEntity> data) {
        super(data);
    }
    /**
     * Builds an AddressItemView from the app-wide Global context; the record passed in is not read
     * here.
     */
    @Override
    protected BaseItemView<VAddressEntity> createItemView(VAddressEntity data) {
        return new AddressItemView(Global.getContext());
    }
}
