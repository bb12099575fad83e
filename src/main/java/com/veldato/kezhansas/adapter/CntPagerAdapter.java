/*
 * Pager adapter that shows one centered TextView per PTopItemEntity, with its time as the text.
 * Each page view is also the key object, so isViewFromObject compares identity and destroyItem
 * removes the view. setList swaps the list; because getItemPosition always returns POSITION_NONE,
 * a following notifyDataSetChanged rebuilds every page.
 */
package com.veldato.kezhansas.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldato.kezhansas.entity.PTopItemEntity;

import java.util.List;

/**
 * 财务统计头部的周期翻页，每页显示周期的时间
 */
public class CntPagerAdapter extends PagerAdapter {

    private Context context;
    private List<PTopItemEntity> list;

    public CntPagerAdapter(Context context, List<PTopItemEntity> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * The pager sees the new list only after notifyDataSetChanged is called.
     */
    public void setList(List<PTopItemEntity> list) {
        this.list = list;
    }

    /**
     * 越界时返回 null
     */
    public Object getItemAt(int index) {
        // A null list or an index outside 0..size-1 gives null instead of throwing.
        if (list == null || index < 0 || index >= list.size()) {
            return null;
        }
        return list.get(index);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        // Reads the list without a null check; a null list reports a count of 0, so no page is
        // requested.
        textView.setText(list.get(position).time);
        container.addView(textView);
        return textView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // setList 后全部重建
        return POSITION_NONE;
    }
}
