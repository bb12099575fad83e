package com.veldato.kezhansas.activity.dialog;

import android.content.Context;

import com.veldato.kezhansas.entity.VDateEntity;
import com.veldato.kezhansas.listener.DateCallback;

/**
 * 时间选择，确定后以 "yyyy-MM-dd HH:mm"(type 2) 或 "yyyy-MM-dd"(type 1) 回调
 */
public class PeriodDialog extends DatePickerDialog {

    public interface IPeriodListener {
        void onConfirm(String time);
    }

    private int type = 2;

    public PeriodDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * 1:日期 2:日期和时间。滚轮在 show() 之后才有，须在 show() 之后调用
     */
    public void setType(int type) {
        this.type = type;
        setMode(type);
    }

    public void setListener(final IPeriodListener listener) {
        setCallback(new DateCallback() {
            @Override
            public void onDatePicked(VDateEntity entity) {
                listener.onConfirm(entity.getShowTime(type == 2));
            }
        });
    }
}
