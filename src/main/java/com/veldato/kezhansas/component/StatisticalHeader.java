/*
 * Inflates a header bar into itself, keeps references to its child views, and forwards taps on
 * them to one HeaderButtonListener. Setters change titles, the right-side image and text, the
 * visibility of the second header row, and the start time, end time and name texts shown in that
 * row. setMode decides which side areas are visible, and onClick maps each tapped view to one
 * listener callback. Every constructor calls initViews, so the child fields are filled before any
 * setter can run.
 */
package com.veldato.kezhansas.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.listener.HeaderButtonListener;

public class StatisticalHeader  extends RelativeLayout implements View.OnClickListener {

    private int headerHeight = 0;

    private int mode = MODE_HALF_SCREEN;
    /**
     * Only this value restores the side areas in setMode. Because it is private, outside callers
     * must pass the number 9 itself.
     */
    private static final int MODE_HALF_SCREEN = 9;
    private RelativeLayout leftLayout;
    private RelativeLayout rightLayout;
    private TextView rightText;

    private ImageView rightImage;
    private TextView titleView;
    private ImageView icon;
    private RelativeLayout mainLayout;
    private ImageView backImage;
    private TextView rightButton;

    private TextView startTimeText, endTimeText, nameText;

    /**
     * When false, taps on rightLayout are dropped in onClick, while taps on the right button still
     * reach the listener.
     */
    private boolean rightClickEnabled = true;//默认情况下是允许点击右键的了

    private View divider;
    private RelativeLayout secondHeader;

    /**
     * Stays null until setIBtnListener is called. Until then onClick ignores every tap.
     */
    private HeaderButtonListener listener;

    /**
     * 构造方法
     */
    public StatisticalHeader(Context context) {
        super(context);

        initViews();
    }

    /**
     * 构造方法
     */
    public StatisticalHeader(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    /**
     * 构造方法
     */
    public StatisticalHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initViews();
    }

    /**
     * Inflates statistical_header_layout with attachToRoot true, so the inflated views become
     * children of this header and findViewById can find them. It also registers this view as the
     * click handler for the left area, right area, title, icon and right button.
     */
    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.statistical_header_layout, this, true);

        leftLayout = (RelativeLayout) findViewById(R.id.rela_left);
        leftLayout.setOnClickListener(this);

        rightLayout = (RelativeLayout) findViewById(R.id.rela_right);
        rightLayout.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.title);
        titleView.setOnClickListener(this);

        rightText = (TextView) findViewById(R.id.textView_header_right);
        rightImage = (ImageView) findViewById(R.id.img_header_right);

        icon = (ImageView) findViewById(R.id.img);
        icon.setOnClickListener(this);

        headerHeight = (int) getResources().getDimension(R.dimen.header_bar_height);

        mainLayout = (RelativeLayout) findViewById(R.id.rela_main);
        divider = (View) findViewById(R.id.divider_header);

        backImage = (ImageView) findViewById(R.id.img_back);
        rightButton =  (TextView) findViewById(R.id.txt_header_right_btn);
        rightButton.setOnClickListener(this);

        secondHeader  = (RelativeLayout) findViewById(R.id.rl_header2);
        startTimeText  = (TextView) findViewById(R.id.txt_stime);
        endTimeText = (TextView) findViewById(R.id.txt_etime);
        nameText = (TextView) findViewById(R.id.txt_name);

    }

    /**
     * 设置header模式
     *
     * @param mode 只有MODE_HALF_SCREEN会显示左右两侧
     */
    public void setMode(int mode) {
        // All four side views are hidden first, so any mode other than MODE_HALF_SCREEN leaves
        // them gone. rightText is never made visible again here, even in half-screen mode, and
        // rightButton is only ever shown here, never hidden.
        this.mode = mode;

        rightLayout.setVisibility(GONE);
        leftLayout.setVisibility(GONE);
        rightText.setVisibility(GONE);
        rightImage.setVisibility(GONE);
        switch (this.mode) {

            case MODE_HALF_SCREEN:
                rightButton.setVisibility(View.VISIBLE);
                rightLayout.setVisibility(View.VISIBLE);
                rightImage.setVisibility(View.VISIBLE);
                leftLayout.setVisibility(View.VISIBLE);
                break;

        }
    }

    public void setSecondHeaderVisible(boolean visible){
        if(visible){
            secondHeader.setVisibility(View.VISIBLE);
        }else{
            secondHeader.setVisibility(View.GONE);
        }
    }


    public void setRightButtonVisible(boolean visible){
        if(visible){
            rightButton.setVisibility(View.VISIBLE);
        }else{
            rightButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {

        // With no listener every tap is ignored. The title and the icon share onTitleClick, and
        // the first matching branch wins.
        if (listener != null) {
            if (v == leftLayout) {
                listener.onLeftClick();
            } else if (v == rightLayout && rightClickEnabled) {
                listener.onRightClick();
            } else if (v == titleView || v == icon) {
                listener.onTitleClick();
            } else if (v == rightButton) {
                listener.onRightButtonClick();

            }
        }

    }
    public void setIBtnListener(HeaderButtonListener listener) {
        this.listener = listener;
    }

    /**
     * A null or empty argument leaves that field's previous text in place instead of clearing it.
     * For example, setInfo("", "E", null) changes only the end time.
     */
    public void setInfo(String startTime,String endTime,String name){
        if(!TextUtils.isEmpty(startTime)){
            startTimeText.setText(startTime);
        }

        if(!TextUtils.isEmpty(endTime)){
            endTimeText.setText(endTime);
        }

        if(!TextUtils.isEmpty(name)){
            nameText.setText(name);
        }
    }


    public void setRightImage(int id) {

        // The resources come from Global.getContext() rather than this view's context. An id that
        // is not a drawable makes getDrawable throw Resources.NotFoundException.
        Drawable drawable = Global.getContext().getResources().getDrawable(id);
        rightImage.setImageDrawable(drawable);

    }

    public void setRightImage(Drawable drawable) {

        rightImage.setImageDrawable(drawable);
    }
    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Only the text changes. setMode hides rightText and never shows it again, so the caller must
     * change its visibility separately for the text to appear.
     */
    public void setTxtRight(String txt){

        rightText.setText(txt);
    }

}
