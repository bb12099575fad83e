/*
 * Receives the pay style code chosen in PickerDialog (2, 3 or 4) and writes it straight into
 * UpdateFlowActivity's form row through itemView.setStyle.
 */
package com.veldato.kezhansas.activity;

import com.veldato.kezhansas.activity.dialog.PickerDialog;

/**
 * 选好收款/支出方式后显示在表单上
 */
public class OptionDialogListener implements PickerDialog.IPickerListener {

    private UpdateFlowActivity activity;

    public OptionDialogListener(UpdateFlowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(int payStyle) {
        activity.itemView.setStyle(payStyle);
    }
}
