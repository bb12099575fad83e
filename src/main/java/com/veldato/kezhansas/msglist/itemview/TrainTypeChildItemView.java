/*
 * Renders one child category as a selectable grid cell. The constructor resolves its colors and
 * drawables once, and initView inflates the cell layout and finds its views. setMsg then copies
 * the entity's name and isSelect flag onto those views, so initView must have run first. Selected
 * cells get the common_txt_font_green_v2 fill with white text; unselected cells get a white fill
 * with common_font_black text.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.entityv2.PCatChildEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;

public class TrainTypeChildItemView extends BaseItemView<PCatChildEntity> {

    private RelativeLayout bgLayout;
    private ImageView flagView;
    private TextView titleView;

    private int selectedTextColor ;
    private int normalTextColor ;
    private Drawable normalBackground ;
    private Drawable selectedBackground ;

    private PCatChildEntity msg;

    public TrainTypeChildItemView(Context context) {
        super(context);

        // The white color is used twice, as the selected text color and, through normalBackground,
        // as the unselected fill.
        selectedTextColor = getResources().getColor(R.color.common_white);
        normalBackground = new ColorDrawable(selectedTextColor);
        selectedBackground = new ColorDrawable(getResources().getColor(R.color.common_txt_font_green_v2));

        normalTextColor = getResources().getColor(R.color.common_font_black);
    }

    @Override
    public void initView() {
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.train_type_gridview_itemview_layout, this, true);

        bgLayout = (RelativeLayout) findViewById(R.id.rela_bg);

        titleView = (TextView) findViewById(R.id.txt_title);
        flagView = (ImageView) findViewById(R.id.img_flag);
    }

    @Override
    public PCatChildEntity getMsg() {
        return msg;
    }

    @Override
    public void setMsg(PCatChildEntity msg) {
        this.msg = msg;

        // An empty or null name sets the text to an empty string, so a second call with another
        // entity never keeps the earlier title.
        String name = this.msg.name;
        if (!TextUtils.isEmpty(name)) {
           titleView.setText(name);
        } else {
            titleView.setText("");
        }

        // The flag image is GONE in both branches; only the background and text color depend on
        // isSelect.
        if (this.msg.isSelect) {
            bgLayout.setBackgroundDrawable(selectedBackground);

            titleView.setTextColor(selectedTextColor);

            flagView.setVisibility(View.GONE);
        } else {
            bgLayout.setBackgroundDrawable(normalBackground);
            titleView.setTextColor(normalTextColor);
            flagView.setVisibility(View.GONE);
        }
    }
}
