/*
 * Builds a horizontal bar with two text buttons of equal width and routes their clicks to an
 * ItemClickAdapter: the left one to onClick() and the right one to onCancel(). As the selection
 * changes, callers update enablement with setBtnEnable and the count label with setButtonTxt. Both
 * buttons start disabled.
 */
package com.veldato.kezhansas.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldato.kezhansas.listener.ItemClickAdapter;

/**
 * 相册底部按钮条：左边"预览"回调 onClick()，右边"完成(n)"回调 onCancel()(带着已选照片返回)。
 * 没有选中照片时两个按钮都不可用。
 */
public class AblumButtonArea extends LinearLayout implements View.OnClickListener {

    private TextView previewButton;
    private TextView doneButton;
    private ItemClickAdapter listener;

    public AblumButtonArea(Context context) {
        super(context);
        initView();
    }

    public AblumButtonArea(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setOrientation(HORIZONTAL);
        previewButton = createButton("预览", Gravity.LEFT | Gravity.CENTER_VERTICAL);
        doneButton = createButton("完成", Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        setBtnEnable(false);
    }

    private TextView createButton(String text, int gravity) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setGravity(gravity);
        // 12 dp converted to pixels, so 24 px at density 2.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        button.setPadding(padding, 0, padding, 0);
        button.setOnClickListener(this);
        // Width 0 with weight 1 splits the bar evenly between the two buttons.
        addView(button, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return button;
    }

    public void setIAblumBtnListener(ItemClickAdapter listener) {
        this.listener = listener;
    }

    public void setBtnEnable(boolean enable) {
        previewButton.setEnabled(enable);
        doneButton.setEnabled(enable);
    }

    /** 完成按钮上显示已选数目 */
    public void setButtonTxt(int count) {
        // A count of 0 or less shows the plain label; a count of 3 shows 完成(3).
        doneButton.setText(count > 0 ? "完成(" + count + ")" : "完成");
    }

    @Override
    public void onClick(View v) {
        // A missing listener or a disabled button makes the click do nothing.
        if (listener == null || !v.isEnabled()) {
            return;
        }
        if (v == previewButton) {
            listener.onClick();
        } else if (v == doneButton) {
            listener.onCancel();
        }
    }
}
