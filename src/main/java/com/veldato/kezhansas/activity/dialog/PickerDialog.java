/*
 * Bottom dialog with one wheel of three pay styles. onCreate inflates the layout and wires cancel
 * and OK to onClick; OK maps the wheel index through STYLE_CODES before calling the listener, and
 * every click dismisses. The title depends on type and may be set before or after creation,
 * because setType updates titleText once it exists.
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

import com.veldato.common.log.DeviceUtil;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.component.datepicker.adapter.ArrayWheelAdapter;
import com.veldato.kezhansas.component.datepicker.view.WheelView;

/**
 * 收款/支出方式选择：现金、转账、刷卡，确定后回调方式码 2、3、4
 */
public class PickerDialog extends Dialog implements View.OnClickListener {

    public interface IPickerListener {
        void onConfirm(int payStyle);
    }

    private static final String[] STYLE_NAMES = {"现金", "转账", "刷卡"};
    /**
     * Parallel to STYLE_NAMES: wheel index i shows STYLE_NAMES[i] and reports STYLE_CODES[i], so
     * the second entry reports 3; both arrays must keep the same length and order.
     */
    private static final int[] STYLE_CODES = {2, 3, 4};

    private TextView cancelText;
    private TextView titleText;
    private TextView okText;
    private WheelView wheelView;

    private int type;
    private IPickerListener listener;

    public PickerDialog(Context context, int theme) {
        super(context, theme);
        // Gravity and animation are set on the window in the constructor, before show().
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.popwin_animation);

        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    /**
     * 标题与表单行的类型一致：101 支出方式，其他为收款方式。show() 前后都可调用
     */
    public void setType(int type) {
        this.type = type;
        // titleText is null before onCreate; onCreate then sets the title from the stored type.
        if (titleText != null) {
            titleText.setText(getTitle());
        }
    }

    private String getTitle() {
        return getContext().getResources().getString(type == 101 ? R.string.fin_add_title_outstyle : R.string.fin_add_title_instyle);
    }

    public void setListener(IPickerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The listener is optional; without one, OK only dismisses.
        if (v == okText && listener != null) {
            listener.onConfirm(STYLE_CODES[wheelView.getCurrentItem()]);
        }
        // Cancel and OK both close the dialog.
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_dialog_select_single, null);

        cancelText = (TextView) view.findViewById(R.id.text_cancel);
        cancelText.setOnClickListener(this);
        titleText = (TextView) view.findViewById(R.id.text_title);
        titleText.setText(getTitle());
        okText = (TextView) view.findViewById(R.id.text_ok);
        okText.setOnClickListener(this);

        wheelView = (WheelView) view.findViewById(R.id.dialog_single_wheel_first);
        wheelView.setViewAdapter(new ArrayWheelAdapter<String>(getContext(), STYLE_NAMES));
        wheelView.setDrawShadows(true);

        // The dialog spans the full screen width with a fixed height from resources.
        int width = DeviceUtil.screenWidth;
        int height = (int) getContext().getResources().getDimension(R.dimen.datepicker_height);
        setContentView(view, new ViewGroup.LayoutParams(width, height));
    }
}
