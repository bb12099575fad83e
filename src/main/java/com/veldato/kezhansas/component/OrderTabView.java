/*
 * Three-button tab bar in which the selected button is disabled and drawn in white while the other
 * two stay enabled and green. A tap first notifies the TripleActionAdapter, with onPrimary,
 * onSecondary or onTertiary for the left, middle and right button, and then selects that button.
 * Without a listener, taps change nothing, not even the selection. The left tab is selected as
 * soon as the view is built, and setTabNum writes a count into each label.
 */
package com.veldato.kezhansas.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.listener.TripleActionAdapter;

public class OrderTabView extends LinearLayout implements View.OnClickListener{

    private Button leftButton;
    private Button midButton;
    private Button rightButton;
    private final String tag = "OrderTabView";
    private TripleActionAdapter tabClickListener;
    public OrderTabView(Context context) {
        super(context);
        initView();
    }

    public OrderTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public OrderTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Selecting index 0 here makes the left tab the starting state before any listener is set.
     */
    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.order_tab_view, this, true);
        leftButton = (Button) findViewById(R.id.btnLeft);
        leftButton.setOnClickListener(this);
        midButton = (Button) findViewById(R.id.btnMid);
        midButton.setOnClickListener(this);
        rightButton = (Button) findViewById(R.id.btnRight);
        rightButton.setOnClickListener(this);
        selectTab(0);
    }

    /**
     * Disabling the selected button also stops it from receiving clicks, so tapping the current
     * tab does not call the listener again. An index outside 0 to 2 changes nothing.
     */
    public void selectTab(int index) {
        switch (index) {
            case 0:leftButton.setEnabled(false); midButton.setEnabled(true); rightButton.setEnabled(true);
                leftButton.setTextColor(getResources().getColor(R.color.common_white));
                midButton.setTextColor(getResources().getColor(R.color.common_green));
                rightButton.setTextColor(getResources().getColor(R.color.common_green));
                break;
            case 1:leftButton.setEnabled(true);  midButton.setEnabled(false); rightButton.setEnabled(true);
                leftButton.setTextColor(getResources().getColor(R.color.common_green));
                midButton.setTextColor(getResources().getColor(R.color.common_white));
                rightButton.setTextColor(getResources().getColor(R.color.common_green));
                break;
            case 2:leftButton.setEnabled(true);  midButton.setEnabled(true); rightButton.setEnabled(false);
                leftButton.setTextColor(getResources().getColor(R.color.common_green));
                midButton.setTextColor(getResources().getColor(R.color.common_green));
                rightButton.setTextColor(getResources().getColor(R.color.common_white));
                break;
        }
    }
    @Override
    public void onClick(View v) {
        // The listener runs before the buttons are recoloured and re-enabled.
        if (tabClickListener != null) {
            if (v == leftButton) {
                tabClickListener.onPrimary();
                selectTab(0);
            } else if (v == midButton) {
                tabClickListener.onSecondary();
                selectTab(1);
            } else if (v == rightButton) {
                tabClickListener.onTertiary();
                selectTab(2);
            }
        }
    }

    public void setOrderTabClickListener(TripleActionAdapter tabClickListener) {
        this.tabClickListener = tabClickListener;
    }

    /**
     * Each count fills the format argument of its own string resource; setTabNum(3, 0, 12), for
     * example, puts 3, 0 and 12 into the left, middle and right labels.
     */
    public void setTabNum(int leftNum, int midNum, int rightNum) {
        leftButton.setText(getResources().getString(R.string.order_tab_left, leftNum));
        midButton.setText(getResources().getString(R.string.order_tab_mid, midNum));
        rightButton.setText(getResources().getString(R.string.order_tab_right, rightNum));
    }
}
