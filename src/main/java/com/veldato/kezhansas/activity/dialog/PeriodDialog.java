/*
 * Wraps DatePickerDialog so callers receive a formatted string rather than a date object: setType
 * chooses date-only or date-and-time wheels, and setListener turns the picked VDateEntity into
 * text via getShowTime, with the time included only for type 2. Because the wheels exist only
 * after onCreate, the type is cached and applied right away or once the dialog is created.
 */
package com.veldato.kezhansas.activity.dialog;

import android.content.Context;
import android.os.Bundle;

import com.veldato.kezhansas.entity.VDateEntity;
import com.veldato.kezhansas.listener.DateCallback;

/**
 * 时间选择，确定后以 "yyyy-MM-dd HH:mm"(type 2) 或 "yyyy-MM-dd"(type 1) 回调
 */
public class PeriodDialog extends DatePickerDialog {

    public interface IPeriodListener {
        void onConfirm(String time);
    }

    private int type;
    private boolean created;

    public PeriodDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * 1:日期 2:日期和时间。show() 前调用时，滚轮在 show() 建好后再按此设置
     */
    public void setType(int type) {
        this.type = type;
        if (created) {
            setMode(type);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        created = true;
        // A type of 0, meaning setType was never called, leaves the parent's default mode.
        if (type > 0) {
            setMode(type);
        }
    }

    public void setListener(final IPeriodListener listener) {
        setCallback(new DateCallback() {
            @Override
            public void onDatePicked(VDateEntity entity) {
                // type is read when the date is picked, so a later setType also changes the text
                // format.
                listener.onConfirm(entity.getShowTime(type == 2));
            }
        });
    }
}
