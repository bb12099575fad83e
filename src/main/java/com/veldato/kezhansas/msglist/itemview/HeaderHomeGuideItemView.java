/*
 * A standalone RelativeLayout header, not a BaseItemView, that inflates its layout in its
 * constructor and shows an action image chosen by a status code. getActionView exposes that image
 * so callers can reach it directly.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.veldato.kezhansas.R;

/**
 * 新手引导ItemView
 */
public class HeaderHomeGuideItemView extends RelativeLayout {

    private ImageView actionImage;

    public HeaderHomeGuideItemView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.header_home_guide_itemview, this, true);

        this.actionImage = (ImageView)findViewById(R.id.iv_action);
    }

    public void setActionStatus(int statusCode) {
        // Codes 1 and 4 show icon_apply, code 2 shows icon_checking, and every other code hides
        // the image with GONE so it takes no space.
        if ( statusCode == 1 || statusCode == 4 ) {
            this.actionImage.setVisibility(View.VISIBLE);
            this.actionImage.setImageResource(R.drawable.icon_apply);
        } else if ( statusCode == 2 ) {
            this.actionImage.setVisibility(View.VISIBLE);
            this.actionImage.setImageResource(R.drawable.icon_checking);
        } else {
            this.actionImage.setVisibility(View.GONE);
        }
    }

    public View getActionView() {
        return this.actionImage;
    }
}
