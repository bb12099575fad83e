/*
 * A two-button tab switch where selectTab swaps the selected and unselected backgrounds and text
 * colours between the left and right buttons, starting on the left tab. A tap calls the
 * DialogAdapter first and then highlights the tapped tab, so taps do nothing until a listener is
 * set. setTabNum writes counts into both labels, and setTabNumber can remove the right tab.
 */
package com.veldato.kezhansas.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.listener.DialogAdapter;

public class StaffTabView extends LinearLayout implements View.OnClickListener {

    private final String tag = "StaffTabView";

    private Button btnLeft;
    private Button btnRight;

    private DialogAdapter tabClickListener;

    public StaffTabView(Context context) {
        super(context);
        initViews();
    }

    public StaffTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public StaffTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.staff_tab_view, this, true);

        btnLeft = (Button) findViewById(R.id.btnLeft);
        btnLeft.setOnClickListener(this);
        btnRight = (Button) findViewById(R.id.btnRight);
        btnRight.setOnClickListener(this);
        selectTab(0);
    }

    /**
     * Index 0 highlights the left button and 1 the right. Any other index leaves both drawables
     * null, which clears the backgrounds, and the zero colours leave the text colours unchanged.
     */
    public void selectTab(int index) {
        Drawable leftdr = null;
        Drawable rightdr = null;
        int lcolor = 0;
        int rcolor = 0;
        switch (index) {
            case 0:
                leftdr = getResources().getDrawable(R.drawable.course_on_selected);
                rightdr = getResources().getDrawable(R.drawable.course_off_normal);
                lcolor = getResources().getColor(R.color.common_white);
                rcolor = getResources().getColor(R.color.common_green);
                break;
            case 1:
                leftdr = getResources().getDrawable(R.drawable.course_on_normal);
                rightdr = getResources().getDrawable(R.drawable.course_off_selected);
                lcolor = getResources().getColor(R.color.common_green);
                rcolor = getResources().getColor(R.color.common_white);
                break;
        }
        btnLeft.setBackgroundDrawable(leftdr);
        btnRight.setBackgroundDrawable(rightdr);
        if (lcolor != 0) {
            btnLeft.setTextColor(lcolor);
        }
        if (rcolor != 0) {
            btnRight.setTextColor(rcolor);
        }
    }

    @Override
    public void onClick(View v) {
        if(tabClickListener != null) {
            // The left tab reports onShowDialog and the right one onDismissDialog.
            if (v == btnLeft) {
                tabClickListener.onShowDialog();
                selectTab(0);
            } else if (v == btnRight) {
                tabClickListener.onDismissDialog();
                selectTab(1);
            }
        }
    }
    public void setStaffTabClickListener(DialogAdapter tabClickListener) {
        this.tabClickListener = tabClickListener;
    }

    /**
     * 设置左右两个标签的个数
     * @param left  左侧个数
     * @param right 右侧个数
     */
    public void setTabNum(int left, int right) {
        // The right count is shown only from 1 to 999; for example, 12 uses staff_tab_right with
        // 12. Zero, negatives and 1000 or more fall back to staff_tab_right_more. The left count
        // is always formatted as given.
        if (right > 0 && right < 1000) {
            btnRight.setText(getResources().getString(R.string.staff_tab_right, right));
        } else {
            btnRight.setText(getResources().getString(R.string.staff_tab_right_more));
        }
        btnLeft.setText(getResources().getString(R.string.staff_tab_left, left));
    }

    public void setTabNumber(int tabNum) {
        // Only 1 changes anything: it hides the right tab and removes its listener, and no value
        // restores it.
        if (tabNum == 1) {
            btnRight.setVisibility(GONE);
            btnRight.setOnClickListener(null);
        }
    }

}
