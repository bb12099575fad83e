/*
 * Bottom sheet with two wheels for choosing a start hour and an end hour, reported to a
 * DateAdapter on confirm. onCreate binds the wheels, so the caller shows the dialog first and then
 * calls setSelectedHours to build both wheel adapters and set their positions. Confirm accepts the
 * pair only when start is strictly less than end; otherwise it shows a toast and stays open.
 */
package com.veldato.kezhansas.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.veldato.common.app.Global;
import com.veldato.common.log.DeviceUtil;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.component.datepicker.view.WheelView;
import com.veldato.kezhansas.listener.DateAdapter;
import com.veldato.kezhansas.component.datepicker.adapter.NumberRangeAdapter;
import com.veldato.kezhansas.component.datepicker.view.WheelScrollListener;

public class TimeRangeDialog extends Dialog implements View.OnClickListener {
    private static final String TAG = TimeRangeDialog.class.getSimpleName();

    private TextView okText;
    private TextView titleText;
    private TextView cancelText;

    private WheelView firstWheel;
    private WheelView secondWheel;

    private NumberRangeAdapter firstAdapter = null;
    private NumberRangeAdapter secondAdapter = null;

    private DateAdapter listener;

    /**
     * Both callbacks are empty and the listener is attached only to the first wheel, so scrolling
     * triggers no extra behaviour.
     */
    private WheelScrollListener wheelChangeListener = new WheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {
        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
        }
    };


    public TimeRangeDialog(Context context, int themeResId) {
        super(context, themeResId);
        initWindow();
    }

    private void initWindow() {

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.popwin_animation);

        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
    }


    /**
     * Both wheels are built from a 0 to 24 number adapter with no label. Selection works by item
     * index: the given hours are used as indices, and onClick reports indices back, so caller
     * input and callback output share the same numbering.
     */
    public void setSelectedHours(int selStartHour, int selEndHour) {
        firstAdapter = new NumberRangeAdapter(getContext(), 0, 24);
        firstAdapter.setLabel("");
        firstWheel.setViewAdapter(firstAdapter);
        firstWheel.setCurrentItem(selStartHour);


        secondAdapter = new NumberRangeAdapter(getContext(), 0, 24);
        secondAdapter.setLabel("");
        secondWheel.setViewAdapter(secondAdapter);
        secondWheel.setCurrentItem(selEndHour);
    }

    public void setListener(DateAdapter adapter) {
        this.listener = adapter;
    }

    @Override
    public void onClick(View view) {

        // With start 9 and end 18 the listener gets (9, 18) and the sheet closes. With 18 and 9,
        // or 9 and 9, the toast appears and return skips dismiss, so the user can adjust the
        // wheels.
        if (view == okText) {
            int start = firstWheel.getCurrentItem();
            int end = secondWheel.getCurrentItem();
            if (start >= end) {
                Global.showToast("开始时间应晚于结束时间");
                return;
            }

            if(listener != null) {
                listener.onDateChanged(start, end);
            }
        }

        // Cancel, the title, and a valid confirm with no listener all just close the sheet.
        this.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_work_time_select, null);

        okText = (TextView) view.findViewById(R.id.text_ok);
        okText.setOnClickListener(this);

        titleText = (TextView) view.findViewById(R.id.text_title);

        cancelText = (TextView) view.findViewById(R.id.text_cancel);
        cancelText.setOnClickListener(this);

        firstWheel = (WheelView) view.findViewById(R.id.wheel_first);
        secondWheel = (WheelView) view.findViewById(R.id.wheel_second);
        firstWheel.addScrollingListener(wheelChangeListener);

        firstWheel.setDrawShadows(false);
        secondWheel.setDrawShadows(false);


        int mWidth = DeviceUtil.screenWidth;
        // Full screen width, with the height taken from the date picker dimension resource so the
        // wheels keep a fixed size.
        int mHeight = (int)getContext().getResources().getDimension(R.dimen.datepicker_height);
        super.setContentView(view, new ViewGroup.LayoutParams(mWidth, mHeight));

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);

    }
}
