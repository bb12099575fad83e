/*
 * Binds a business-circle entry to a selectable list row: its name, a comma-joined area address, a
 * select mark, and top and bottom divider lines chosen by the row's position. The position checks
 * read pos and size, inherited from BaseItemView, so these must describe the current row before
 * setMsg runs.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.entityv2.HManageCircleInfo;
import com.veldato.kezhansas.msglist.base.BaseItemView;

public class SelectCircleItemView extends BaseItemView<HManageCircleInfo> {

    private View topLine;
    private View bottomLine;
    private TextView circleNameText,addressText;
    private ImageView selectImage;

    private HManageCircleInfo msg;
    public SelectCircleItemView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_select_circle, this, true);

        topLine = findViewById(R.id.v_line);
        bottomLine = findViewById(R.id.v_line2);

        circleNameText = (TextView) findViewById(R.id.tv_circle_name);
        addressText = (TextView) findViewById(R.id.tv_circle_address);
        selectImage = (ImageView) findViewById(R.id.iv_select);
    }

    @Override
    public HManageCircleInfo getMsg() {
        return this.msg;
    }

    @Override
    public void setMsg(HManageCircleInfo msg) {
        this.msg = msg;

        String name = msg.busi_name;
        if(!TextUtils.isEmpty(name)){
            circleNameText.setText(name);
        }

        // The address appears only when area2 and area3 are both non-empty. area1 is optional and
        // falls back to "", so area names "A2" and "A3" with no area1 give ",A2,A3".
        if(!TextUtils.isEmpty(msg.area2_name) && !TextUtils.isEmpty(msg.area3_name)){
            String area1_name = "";
            if(!TextUtils.isEmpty(msg.area1_name)){
                area1_name = msg.area1_name;
            }
            String addressStr = area1_name+","+msg.area2_name +","+ msg.area3_name;
            addressText.setText(addressStr);
        }

        if(msg.isSelect){
            selectImage.setVisibility(VISIBLE);
        }else{
            selectImage.setVisibility(GONE);
        }

        // Only the first row shows the top line, and only the last row hides the bottom line. With
        // size 1, the single row gets the top line and no bottom line.
        if(pos == 0){
            topLine.setVisibility(VISIBLE);
        }else{
            topLine.setVisibility(GONE);
        }

        if(pos == size-1){
            bottomLine.setVisibility(GONE);
        }else{
            bottomLine.setVisibility(VISIBLE);
        }

    }
}
