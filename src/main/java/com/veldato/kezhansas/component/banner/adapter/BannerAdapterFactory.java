/*
 * Turns ad entries into banner pages: one ImageView per entry, in list order, loading the entry's
 * picurl through PicListViewManager.
 */
package com.veldato.kezhansas.component.banner.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.veldato.common.pic.PicListViewManager;
import com.veldato.kezhansas.entity.PHomeAdItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 为首页轮播的每条广告建一页：图片铺满，图片地址为 picurl。
 */
public class BannerAdapterFactory {

    public static List<View> createPages(Context context, List<PHomeAdItemEntity> data) {
        List<View> pages = new ArrayList<View>();
        // Null data gives an empty list, not null.
        if (data == null) {
            return pages;
        }
        for (PHomeAdItemEntity item : data) {
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            PicListViewManager.getInstance().displayDefault(image, item.picurl, null);
            // Page i matches entry i, and that is the index BannerBaseView reports when a page is
            // clicked.
            pages.add(image);
        }
        return pages;
    }
}
