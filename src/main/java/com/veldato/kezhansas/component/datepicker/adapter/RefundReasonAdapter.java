/*
 * Shows POrderRefundMoneyReasonEntity items on a wheel by their name field. A null from getItem,
 * for a bad index or a missing list, becomes null text, which the wheel skips when drawing.
 */
package com.veldato.kezhansas.component.datepicker.adapter;

import android.content.Context;

import com.veldato.kezhansas.entityv2.POrderRefundMoneyReasonEntity;

import java.util.List;

public class RefundReasonAdapter extends ListWheelAdapter<POrderRefundMoneyReasonEntity> {

    public RefundReasonAdapter(Context context, List<POrderRefundMoneyReasonEntity> items) {
        super(context, items);
    }

    @Override
    public CharSequence getItemText(int index) {
        POrderRefundMoneyReasonEntity item = getItem(index);
        return item == null ? null : item.name;
    }
}
