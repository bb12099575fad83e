/*
 * Shows a branch school's short name next to a check image. The entry's vIsSelect flag sets both
 * the image's visibility and the name's text color.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.entityv2.PBranchSchoolEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;

public class SelectBranchSchoolItemView extends BaseItemView<PBranchSchoolEntity> {

    private PBranchSchoolEntity msg;
    private TextView nameText;
    private ImageView selectImage;

    public SelectBranchSchoolItemView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.select_branch_school_item_view, this, true);

        nameText = (TextView) findViewById(R.id.branch_school_name);
        selectImage = (ImageView) findViewById(R.id.branch_school_img);
    }

    @Override
    public PBranchSchoolEntity getMsg() {
        return this.msg;
    }

    @Override
    public void setMsg(PBranchSchoolEntity msg) {
        this.msg = msg;

        String name = this.msg.sb_short_name;
        // An empty short name leaves the previous text in place.
        if(!TextUtils.isEmpty(name))
            nameText.setText(name);

        // Unselected rows use INVISIBLE, so the check image keeps its space and the name stays
        // aligned. Both branches set the color, so a reused row does not keep green text.
        if(this.msg.vIsSelect){
            selectImage.setVisibility(VISIBLE);
            nameText.setTextColor(getResources().getColor(R.color.common_txt_font_green_v2));
        }else{
            selectImage.setVisibility(INVISIBLE);
            nameText.setTextColor(getResources().getColor(R.color.common_black));
        }
    }
}
