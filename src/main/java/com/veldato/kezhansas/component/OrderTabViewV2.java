/*
 * Four-tab header whose selected tab is drawn in green and the rest in black, kept in step with
 * both taps and page changes. A tap calls the matching QuadActionAdapter method and then recolours
 * the tabs. A page selection reported to the listener given to the UnderlinePageIndicator
 * recolours them without calling the adapter. setType picks one of three title sets, changing tab
 * labels and the visibility of the third or fourth tab. Tab one starts as the selected tab.
 */
package com.veldato.kezhansas.component;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldato.common.component.UnderlinePageIndicator;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.listener.QuadActionAdapter;

/**
 *  订单管理tab view 列表
 */
public class OrderTabViewV2 extends LinearLayout implements View.OnClickListener {
    private TextView tabOne, tabTwo, tabThree, tabFour;
    /**
     * Title set used by setTabTitle; 0, 1 and 2 have titles, and any other value leaves the labels
     * unchanged.
     */
    private int type = 0;
    private UnderlinePageIndicator indicator;
    private QuadActionAdapter selectListener; // 点击事件处理

    public OrderTabViewV2(Context context) {
        super(context);
        initView();
    }

    public OrderTabViewV2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public OrderTabViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Tab one starts green and the rest black, matching page 0 before any page change is reported.
     */
    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.order_tab_view, this, true);
        tabOne = (TextView) findViewById(R.id.order_tab1);
        tabOne.setOnClickListener(this);
        tabOne.setTextColor(getResources().getColor(R.color.common_txt_font_green_v2));
        tabTwo = (TextView) findViewById(R.id.order_tab2);
        tabTwo.setOnClickListener(this);
        tabTwo.setTextColor(getResources().getColor(R.color.common_font_black));
        tabThree = (TextView) findViewById(R.id.order_tab3);
        tabThree.setOnClickListener(this);
        tabThree.setTextColor(getResources().getColor(R.color.common_font_black));
        tabFour = (TextView) findViewById(R.id.order_tab4);
        tabFour.setOnClickListener(this);
        tabFour.setTextColor(getResources().getColor(R.color.common_font_black));
        indicator = (UnderlinePageIndicator) findViewById(R.id.underline_indicator);
        indicator.setOnPageChangeListener(pageChangeListener);
    }

    public void hideIndicator() {
        indicator.setVisibility(GONE);
    }

    public void showIndicator() {
        indicator.setVisibility(VISIBLE);
    }

    /**
     * Each of the four select methods colours exactly one tab green and sets the other three
     * black.
     */
    public void selectTabOne() {
        tabOne.setTextColor(getResources().getColor(R.color.common_txt_font_green_v2));
        tabTwo.setTextColor(getResources().getColor(R.color.common_font_black));
        tabThree.setTextColor(getResources().getColor(R.color.common_font_black));
        tabFour.setTextColor(getResources().getColor(R.color.common_font_black));
    }

    public void selectTabTwo() {
        tabTwo.setTextColor(getResources().getColor(R.color.common_txt_font_green_v2));
        tabOne.setTextColor(getResources().getColor(R.color.common_font_black));
        tabThree.setTextColor(getResources().getColor(R.color.common_font_black));
        tabFour.setTextColor(getResources().getColor(R.color.common_font_black));
    }

    public void selectTabThree() {
        tabThree.setTextColor(getResources().getColor(R.color.common_txt_font_green_v2));
        tabFour.setTextColor(getResources().getColor(R.color.common_font_black));
        tabTwo.setTextColor(getResources().getColor(R.color.common_font_black));
        tabOne.setTextColor(getResources().getColor(R.color.common_font_black));
    }

    public void selectTabFour() {
        tabFour.setTextColor(getResources().getColor(R.color.common_txt_font_green_v2));
        tabThree.setTextColor(getResources().getColor(R.color.common_font_black));
        tabTwo.setTextColor(getResources().getColor(R.color.common_font_black));
        tabOne.setTextColor(getResources().getColor(R.color.common_font_black));
    }

    public UnderlinePageIndicator getUnderLineIndicator() {
        return indicator;
    }

    /**
     * Nothing happens without a listener; with one, the listener runs before the tab is
     * recoloured. A tap does not move the indicator or any pager.
     */
    @Override
    public void onClick(View v) {
        if (selectListener != null) {
            if (v == tabOne) {
                selectListener.onFirst();
                selectTabOne();
            } else if (v == tabTwo) {
                selectListener.onSecond();
                selectTabTwo();
            } else if (v == tabThree) {
                selectListener.onThird();
                selectTabThree();
            } else if (v == tabFour) {
                selectListener.onFourth();
                selectTabFour();
            }
        }
    }

    public void setOrderTabSelectListener(QuadActionAdapter listener) {
        this.selectListener = listener;
    }


    /**
     * Type 2 hides tab three and type 1 shows tab four, and no later call with another type
     * reverses either change. Type 2 leaves the labels of tabs three and four as they were. Type 0
     * keeps the current visibility and takes tab three's title from the order_manage_tab4 string.
     */
    public void setTabTitle() {
        switch (type) {
            case 2: // 报名人数type
                tabThree.setVisibility(GONE);
                tabOne.setText(getResources().getString(R.string.marketing_event_register_num_tab1));
                tabTwo.setText(getResources().getString(R.string.marketing_event_register_num_tab2));
                break;
            case 1: // 统计type
                tabFour.setVisibility(VISIBLE);
                tabOne.setText(getResources().getString(R.string.statistical_sale_data_tab1));
                tabTwo.setText(getResources().getString(R.string.statistical_sale_data_tab2));
                tabThree.setText(getResources().getString(R.string.statistical_sale_data_tab3));
                tabFour.setText(getResources().getString(R.string.statistical_sale_data_tab4));
                break;
            case 0: // 订单管理type
                tabOne.setText(getResources().getString(R.string.order_manage_tab1));
                tabTwo.setText(getResources().getString(R.string.order_manage_tab2));
                tabThree.setText(getResources().getString(R.string.order_manage_tab4));
                break;
        }
    }

    /**
     * Afterwards no tab looks selected until a select method or a page change runs.
     */
    public void setTitleColorGrey() { // 标题颜色置灰
        tabOne.setTextColor(getResources().getColor(R.color.common_font_black));
        tabTwo.setTextColor(getResources().getColor(R.color.common_font_black));
        tabThree.setTextColor(getResources().getColor(R.color.common_font_black));
        tabFour.setTextColor(getResources().getColor(R.color.common_font_black));
    }

    /**
     * The titles are applied at once; besides 0 and 1, setTabTitle also handles type 2.
     */
    public void setType(int type) { // 0 订单管理类型  1 统计类型
        this.type = type;
        setTabTitle();
    }

    /**
     * Positions 0 to 3 map to the four tabs; any other position changes nothing. The scroll
     * callbacks are left empty, so the colours change only when a page is selected, not while it
     * is dragged.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            switch (position) {
                case 0:
                    selectTabOne();
                    break;
                case 1:
                    selectTabTwo();
                    break;
                case 2:
                    selectTabThree();
                    break;
                case 3:
                    selectTabFour();
                    break;
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
}
