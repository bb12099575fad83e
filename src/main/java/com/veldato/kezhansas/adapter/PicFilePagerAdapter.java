/*
 * Pages through picture-file entries in a ViewPager, creating a PicScaneItemViewV2 for each page
 * and handing it the entry and the listener field. Destroyed pages are reset before they leave the
 * container. Because every page reports POSITION_NONE, any removePage or refresh rebuilds all
 * pages from the current list.
 */
package com.veldato.kezhansas.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.veldato.kezhansas.entity.VPicFileEntity;
import com.veldato.kezhansas.listener.TextOrEmptyAdapter;
import com.veldato.kezhansas.msglist.itemview.PicScaneItemViewV2;

import java.util.List;

public class PicFilePagerAdapter extends PagerAdapter {

    private List<VPicFileEntity> files;
    private Context context;
    private TextOrEmptyAdapter listener;

    public PicFilePagerAdapter(Context c, List<VPicFileEntity> d) {
        files = d;
        context = c;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the page view itself as the key, so identity comparison is
        // enough.
        return arg0 == arg1;
    }

    @Override
    public int getItemPosition(Object object) {
        // Treats each existing page as gone on every refresh, so the pager rebuilds them all;
        // without this, removing a page would leave stale views in place.
        return POSITION_NONE;
    }

    /**
     * Returns the backing list itself, so changes made to it by a caller show up here only after a
     * refresh.
     */
    public List<VPicFileEntity> getFiles() {
        return files;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        VPicFileEntity file = files.get(position);
        PicScaneItemViewV2 item = new PicScaneItemViewV2(context);
        item.setPicInfo(file);
        item.setIPublishListener(listener);
        container.addView(item);
        return item;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof PicScaneItemViewV2) {
            PicScaneItemViewV2 milk = (PicScaneItemViewV2) object;
            // Resets the page view before it is taken out of the container.
            milk.reset();
        }
        container.removeView((View) object);
    }

    public void removePage(int position) {
        // Out-of-range positions are ignored. For example, with 3 files, positions -1 and 3 change
        // nothing.
        if (position < 0 || position >= files.size()){
            return;
        }
        files.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return files != null ? files.size() : 0;
    }
}
