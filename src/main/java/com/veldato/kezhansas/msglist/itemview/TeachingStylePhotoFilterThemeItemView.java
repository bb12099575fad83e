/*
 * Draws one selectable theme chip in a filter grid. initView inflates the chip layout and finds
 * its text view, and setMsg labels the chip with the theme name and styles it from the entity's
 * vIsSelect flag.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.entityv2.PTeachingStylePhotoThemeEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;

public class TeachingStylePhotoFilterThemeItemView extends BaseItemView<PTeachingStylePhotoThemeEntity>{

    private TextView themeText;
    private PTeachingStylePhotoThemeEntity entity;

    public TeachingStylePhotoFilterThemeItemView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.photo_album_filter_theme_gridview_itemview_layout, this, true);

        themeText = (TextView) this.findViewById(R.id.txt_theme);
    }

    @Override
    public PTeachingStylePhotoThemeEntity getMsg() {
        return this.entity;
    }

    @Override
    public void setMsg(PTeachingStylePhotoThemeEntity msg) {
        this.entity = msg;

        // An empty name leaves the previous label in place.
        if (!TextUtils.isEmpty(msg.name)) {
            themeText.setText(msg.name);
        }

        // Both branches set the background and the text colour together, so after each setMsg the
        // chip always matches vIsSelect: green with white text when selected, white with grey text
        // otherwise.
        if (msg.vIsSelect) {
            themeText.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_rectangle_green));
            themeText.setTextColor(getResources().getColor(R.color.common_white));
        } else {
            themeText.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_rectangle_white));
            themeText.setTextColor(getResources().getColor(R.color.common_font_grey));
        }
    }
}
