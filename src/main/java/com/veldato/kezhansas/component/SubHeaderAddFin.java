/*
 * Two-button income/expense toggle. A click first notifies the TabListener and then restyles both
 * buttons through setIndex. ISubHeaderListener turns the two callbacks into a single onClick(int)
 * that receives TYPE_ADDIN or TYPE_MINUS. Without a listener, clicks neither notify anything nor
 * change the highlight.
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

/**
 * 类说明：收支选项
 */
public class SubHeaderAddFin extends LinearLayout implements android.view.View.OnClickListener {

    // in
    private Button inButton;
    // out;
    private Button outButton;

    // listener
    private TabListener listener;


    // constructor
    public SubHeaderAddFin(Context context) {
        super(context);
        initViews();
    }

    public SubHeaderAddFin(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SubHeaderAddFin(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.subheader_addfin_layout, this, true);

        inButton = (Button) this.findViewById(R.id.btn_in);
        inButton.setOnClickListener(this);

        outButton = (Button) this.findViewById(R.id.btn_out);
        outButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The highlight change is inside this check too, so the buttons keep their look until a
        // listener is set.
        if(listener != null) {

            if(v == inButton) {
                // The listener runs before the restyle, so it sees the buttons still in their
                // previous state.
                listener.onInSelected();
                setIndex(0);
            }else if(v == outButton){
                listener.onOutSelected();
                setIndex(1);
            }
        }
    }

    /**
     * 设置监听器
     * @param l
     */
    public void setISubHeaderListener(TabListener l) {
        listener = l;
    }

    /**
     * 设置当前选中索引
     * @param pos
     */
    public void setIndex(int pos) {

        // pos 0 highlights the income button and pos 1 the expense button. Any other value leaves
        // both drawables null, which clears both backgrounds.
        Drawable inDrawable = null;
        Drawable outDrawable = null;

        int inTextColor = 0;
        int outTextColor = 0;

        switch (pos) {
            case 0:
                inDrawable = getResources().getDrawable(R.drawable.course_on_selected);
                outDrawable = getResources().getDrawable(R.drawable.course_off_normal);

                inTextColor = getResources().getColor(R.color.common_white);
                outTextColor = getResources().getColor(R.color.common_green);
                break;
            case 1:
                outDrawable = getResources().getDrawable(R.drawable.course_off_selected);
                inDrawable = getResources().getDrawable(R.drawable.course_on_normal);

                inTextColor = getResources().getColor(R.color.common_green);
                outTextColor = getResources().getColor(R.color.common_white);
                break;
        }

        inButton.setBackgroundDrawable(inDrawable);
        outButton.setBackgroundDrawable(outDrawable);

        // 0 means no colour was chosen, so for a pos outside 0 and 1 the text colours stay as they
        // were.
        if(inTextColor != 0) inButton.setTextColor(inTextColor);
        if(outTextColor != 0) outButton.setTextColor(outTextColor);

    }

    /**
     * The methods are concrete and empty, so a subclass overrides only the callbacks it needs.
     */
    public static class TabListener {

        public void onInSelected() {
        }

        public void onOutSelected() {
        }
    }

    /** 收入 / 支出页的序号 */
    public static final int TYPE_ADDIN = 0;
    /**
     * These two values equal the setIndex positions 0 and 1 that the income and expense buttons
     * use.
     */
    public static final int TYPE_MINUS = 1;

    /** 按类型回调：收入 TYPE_ADDIN，支出 TYPE_MINUS */
    public static class ISubHeaderListener extends TabListener {

        public void onClick(int type) {
        }

        @Override
        public void onInSelected() {
            // Maps the income tab to TYPE_ADDIN and the expense tab to TYPE_MINUS, so a subclass
            // can handle both in one onClick(int).
            onClick(TYPE_ADDIN);
        }

        @Override
        public void onOutSelected() {
            onClick(TYPE_MINUS);
        }
    }

}
