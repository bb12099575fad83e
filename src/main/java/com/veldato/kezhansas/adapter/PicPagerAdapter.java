/*
 * Pages through picture strings in a ViewPager, creating a PicScaneItemView for each page with the
 * adapter's display type and publish listener. Pages answer onTap as they are destroyed and are
 * then removed from the container. Because POSITION_NONE is reported for every page, removing a
 * picture rebuilds all pages from the shortened list.
 */
package com.veldato.kezhansas.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.veldato.kezhansas.listener.TextOrEmptyAdapter;
import com.veldato.kezhansas.msglist.itemview.PicScaneItemView;

import java.util.List;

public class PicPagerAdapter extends PagerAdapter {

    private List<String> pictures;
    private Context context;
    private int displayType;
    private TextOrEmptyAdapter listener;

    public PicPagerAdapter(Context c, List<String> d, int displayType) {
        pictures = d;
        context = c;
        this.displayType = displayType;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public int getItemPosition(Object object) {
        // Makes notifyDataSetChanged drop and recreate every page, which is what lets removePage
        // take effect on screen.
        return POSITION_NONE;
    }

    /**
     * Only pages created afterwards get the new listener; live pages keep the old one until the
     * next refresh rebuilds them.
     */
    public void setPublishListener(TextOrEmptyAdapter listener) {
        this.listener = listener;
    }

    public List<String> getPictures() {
        return pictures;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String picture = pictures.get(position);
        PicScaneItemView item = new PicScaneItemView(context, displayType);
        item.setPicInfo(picture);
        item.setIPublishListener(listener);
        container.addView(item);
        return item;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof PicScaneItemView) {
            PicScaneItemView milk = (PicScaneItemView) object;
            // onTap is called on the outgoing page before it is detached.
            milk.onTap();
        }
        container.removeView((View) object);
    }

    public void removePage(int position) {
        // Ignores positions outside 0 to size-1 and leaves the pager untouched.
        if (position < 0 || position >= pictures.size()){
            return;
        }
        pictures.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pictures != null ? pictures.size() : 0;
    }
}
