/*
 * An ImageView for one ad page: setAdInfo shows the entity's drawable, a tap passes that same
 * entity to the AdAdapter, and release clears both, so the view then holds neither image nor
 * entity.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.veldato.kezhansas.entity.PAdEntity;
import com.veldato.kezhansas.listener.AdAdapter;

/**
 * 广告轮播的一页：显示 PAdEntity.drawable，点击时回调 AdAdapter.onAdSelected。
 */
public class AdItemView extends ImageView implements View.OnClickListener {

    private PAdEntity adInfo;
    private AdAdapter pagerListener;

    public AdItemView(Context context) {
        super(context);
        // CENTER_CROP fills the page and cuts off whatever part of the drawable overflows it.
        setScaleType(ScaleType.CENTER_CROP);
        setOnClickListener(this);
    }

    public void setIPagerListener(AdAdapter listener) {
        this.pagerListener = listener;
    }

    public void setAdInfo(PAdEntity ad) {
        this.adInfo = ad;
        // A null ad clears the image instead of keeping the previous one.
        setImageDrawable(ad != null ? ad.drawable : null);
    }

    /** 移出轮播时释放图片 */
    public void release() {
        setImageDrawable(null);
        adInfo = null;
    }

    @Override
    public void onClick(View v) {
        // After release, or before setAdInfo, adInfo is null and taps are ignored; taps are also
        // ignored when no listener is set.
        if (pagerListener != null && adInfo != null) {
            pagerListener.onAdSelected(adInfo);
        }
    }
}
