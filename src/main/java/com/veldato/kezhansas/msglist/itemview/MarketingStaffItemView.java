/*
 * Binds one staff member to a list row: the avatar loads from the logo URL or falls back to a
 * default drawable, name and phone fill their text views, and a select icon reflects vIsSelect.
 * Only setMsg changes the row, and it must follow initView.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldato.common.pic.PicListViewManager;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.component.CircleImageView;
import com.veldato.kezhansas.entityv2.PMarketingStaffEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;

/**
 * 推广模块 员工列表ItemView
 */
public class MarketingStaffItemView extends BaseItemView<PMarketingStaffEntity> {

    private CircleImageView avatarView;
    private TextView nameText;
    private TextView phoneText;
    private PMarketingStaffEntity staffEntity;
    private ImageView selectIcon;

    public MarketingStaffItemView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.itemview_marketing_staff, this, true);

        avatarView = (CircleImageView) findViewById(R.id.img_staff);
        nameText = (TextView) findViewById(R.id.txt_staff_name);
        phoneText = (TextView) findViewById(R.id.txt_staff_phone);
        selectIcon = (ImageView) findViewById(R.id.img_is_select);
    }

    @Override
    public PMarketingStaffEntity getMsg() {
        return staffEntity;
    }

    @Override
    public void setMsg(PMarketingStaffEntity msg) {
        staffEntity = msg;
        // Both branches set the avatar, so a reused row never keeps the previous person's picture.
        if (!TextUtils.isEmpty(staffEntity.logo)) {
            // 显示员工头像
            PicListViewManager.getInstance().loadWithPlaceholder(getContext(), avatarView, staffEntity.logo, 1);
        } else {
            // 显示默认头像
            Drawable drawable = getResources().getDrawable(R.drawable.user_icon_defaul);
            avatarView.setImageDrawable(drawable);
        }

        // Empty name or phone leaves the earlier text in place.
        if (!TextUtils.isEmpty(staffEntity.name)) {
            nameText.setText(staffEntity.name);
        }

        if (!TextUtils.isEmpty(staffEntity.phone)) {
            phoneText.setText(staffEntity.phone);
        }

        // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift when
        // selection changes.
        if (staffEntity.vIsSelect) {
            selectIcon.setVisibility(View.VISIBLE);
        } else {
            selectIcon.setVisibility(View.INVISIBLE);
        }
    }
}
