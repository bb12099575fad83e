/*
 * Shows POrderReceiveMoneyStyleEntity items on a wheel by their name field. When getItem returns
 * null for a bad index or a null list, the text is null and the wheel skips that row.
 */
package com.veldato.kezhansas.component.datepicker.adapter;

import android.content.Context;

import com.veldato.kezhansas.entityv2.POrderReceiveMoneyStyleEntity;

import java.util.List;

public class ReceiveMoneyStyleAdapter extends ListWheelAdapter<POrderReceiveMoneyStyleEntity> {

    public ReceiveMoneyStyleAdapter(Context context, List<POrderReceiveMoneyStyleEntity> items) {
        super(context, items);
    }

    @Override
    public CharSequence getItemText(int index) {
        POrderReceiveMoneyStyleEntity item = getItem(index);
        return item == null ? null : item.name;
    }
}
