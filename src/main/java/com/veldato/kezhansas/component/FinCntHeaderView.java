/*
 * A header showing a horizontally paged list of period summaries through CntPagerAdapter, with
 * income and expense totals in the left and right texts. initView uses reflection to swap the
 * ViewPager's private mScroller for a PageScroller with duration 150. If that fails, the error is
 * logged and the default scroller stays. setYInfo detaches the page listener while it swaps data
 * and jumps the pager. It then posts a delayed scroll and reattaches the listener. getItem and
 * getTime read the current page's entry through the adapter.
 */
package com.veldato.kezhansas.component;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldato.common.log.LogUtils;
import com.veldato.common.app.Global;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.adapter.CntPagerAdapter;
import com.veldato.kezhansas.entity.PTopItemEntity;
import com.veldato.kezhansas.listener.PagerListener;
import com.veldato.kezhansas.util.FormatUtil;

import java.lang.reflect.Field;
import java.util.List;

public class FinCntHeaderView extends RelativeLayout implements View.OnClickListener {

    private TextView leftView;
    private TextView rightView;
    ViewPager viewPager;
    CntPagerAdapter adapter;

    /**
     * The last list passed to setYInfo, returned by getInfo.
     */
    private List<PTopItemEntity> info;

    private final String TAG="FinCntHeaderView";

    PagerListener pagerListener;

    public FinCntHeaderView(Context context) {
        super(context);
        initView();
    }

    public FinCntHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FinCntHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.fincnt_headerview_layout, this, true);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        leftView = (TextView) findViewById(R.id.txtview_cnt_left);
        rightView = (TextView) findViewById(R.id.txtview_cnt_right);

        // replace the pager's scroller to slow down page switching
        try {
            // Reads a private field by name, so any lookup or access failure falls through to the
            // catch and the pager keeps its own scroller.
            Field mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            PageScroller mScroller = new PageScroller(viewPager.getContext(), new AccelerateInterpolator());
            mField.set(viewPager, mScroller);
            mScroller.setDuration(150);
        } catch (Exception e) {
            LogUtils.logError(TAG, "", e);
        }
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(this);

    /**
     * 滑动到某一页
     */
    final void scrollToPage(final int page, final long offset){

        // The scroll runs later on the main thread, offset milliseconds after posting, through
        // ScrollRunnable.
        Global.postMainDelayed(new ScrollRunnable(this, page), offset);
    }

    public PTopItemEntity getItem(int index)
    {
        // Null until the first setYInfo creates the adapter.
        if(adapter != null)
        {
            return (PTopItemEntity)adapter.getItemAt(index);
        }
        return null;
    }

    /**
     * 当前页周期的时间，没有数据时为 null
     */
    public String getTime() {
        // Uses the pager's current index; gives null before any data or when the adapter has no
        // item there.
        PTopItemEntity item = getItem(viewPager.getCurrentItem());
        return item != null ? item.time : null;
    }

    public List<PTopItemEntity> getInfo()
    {
        return info;
    }

    @Override
    public void onClick(View v) {

    }

    public void setIPagerListener(PagerListener pagerListener)
    {
        this.pagerListener = pagerListener;
    }

    public void setInOut(String leftStr, String rightStr) {
        if (!TextUtils.isEmpty(leftStr)) {
            String strFormat = FormatUtil.formatAmount(leftStr);
            leftView.setText(strFormat);
        }
        if (!TextUtils.isEmpty(rightStr)) {
            String strFormat = FormatUtil.formatAmount(rightStr);
            rightView.setText(strFormat);
        }
    }

    public void setYInfo(List<PTopItemEntity> info, String income, String outCome,int selPosition) {
        // Detaching stops the immediate setCurrentItem jumps from reaching pageChangeListener. The
        // delayed scroll runs after the reattach at the end, so that one does reach it.
        viewPager.setOnPageChangeListener(null);
        this.info = info;
        // The pager is jumped at once to selPosition minus one. The delayed scroll gets the
        // original value, e.g. 3 gives an immediate index 2 and then a scroll call with 3 after
        // 300.
        selPosition--;
        // The adapter is built once; later calls swap its list and notify instead.
        if(adapter == null)
        {
            adapter = new CntPagerAdapter(getContext(), info);
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(selPosition, false);
        } else {
            adapter.setList(info);
            adapter.notifyDataSetChanged();
            viewPager.setCurrentItem(selPosition, false);
        }

        // Empty totals keep the previous text, as in setInOut.
        if (!TextUtils.isEmpty(income)) {
            String strFormat = FormatUtil.formatAmount(income);
            leftView.setText(strFormat);
        }
        if (!TextUtils.isEmpty(outCome)) {
            String strFormat = FormatUtil.formatAmount(outCome);
            rightView.setText(strFormat);
        }
        selPosition++;
        scrollToPage(selPosition, 300);

        viewPager.setOnPageChangeListener(pageChangeListener);
    }

}
