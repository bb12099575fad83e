/*
 * Binds a staff member to a selectable row with an avatar, name, phone number and select mark. The
 * constructor's showSelectIcon flag can hide the mark for the row whatever each entry's isSelect
 * value is.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldato.common.pic.PicListViewManager;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.component.CircleImageView;
import com.veldato.kezhansas.entityv2.HStaffInfo;
import com.veldato.kezhansas.msglist.base.BaseItemView;

public class SelectLeaderItemView extends BaseItemView<HStaffInfo> {

    private HStaffInfo msg;
    private CircleImageView avatarImage;
    private TextView nameText,phoneText;
    /**
     * Checked together with isSelect in setMsg; the mark shows only when both are true.
     */
    private boolean showSelectIcon = true;
    private ImageView selectImage;

    public SelectLeaderItemView(Context context,boolean showSelectIcon ) {
        super(context);
        this.showSelectIcon = showSelectIcon;
    }

    @Override
    public void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.itemview_marketing_staff, this, true);

        avatarImage = (CircleImageView) findViewById(R.id.img_staff);
        nameText = (TextView) findViewById(R.id.txt_staff_name);
        phoneText = (TextView) findViewById(R.id.txt_staff_phone);
        selectImage = (ImageView) findViewById(R.id.img_is_select);
    }

    @Override
    public HStaffInfo getMsg() {
        return this.msg;
    }

    @Override
    public void setMsg(HStaffInfo msg) {
        this.msg = msg;

        // An empty logo falls back to the bundled default avatar, so a reused row does not keep
        // another person's picture. A present logo goes to the loader along with the value 1.
        if(!TextUtils.isEmpty(this.msg.logo)){
            PicListViewManager.getInstance().loadWithPlaceholder(getContext(),avatarImage,this.msg.logo,1);
        }else{
            avatarImage.setImageDrawable(getResources().getDrawable(R.drawable.user_icon_defaul));
        }

        // Name and phone keep their previous text when the entry's value is empty.
        if(!TextUtils.isEmpty(this.msg.name)){
            nameText.setText(this.msg.name);
        }

        if(!TextUtils.isEmpty(this.msg.phone)){
            phoneText.setText(this.msg.phone);
        }

        // INVISIBLE rather than GONE keeps the mark's space, so rows line up whether or not they
        // are selected.
        if(this.msg.isSelect  && showSelectIcon){
            selectImage.setVisibility(VISIBLE);
        }else{
            selectImage.setVisibility(INVISIBLE);
        }

    }
}
