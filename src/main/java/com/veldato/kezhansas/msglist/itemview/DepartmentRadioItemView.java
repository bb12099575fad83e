/*
 * Shows a department as a selectable row: a radio image that reflects vIsSelect, the department
 * name, and an icon whose visibility, image and margins depend on lvl. initView records the
 * title's text size and the left margins of the title and icon as the inflated layout defines
 * them. setMsg restores those values first and then applies the level-specific changes, so a row
 * bound at level 3 and then rebound at level 1 does not keep the level-3 indents. The two radio
 * drawables are static: they are loaded once and shared by all instances.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.entity.PDepartmentOfStaffEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;

public class DepartmentRadioItemView extends BaseItemView<PDepartmentOfStaffEntity> {


    private PDepartmentOfStaffEntity msg;
    private ImageView radioButton;
    private TextView titleText;
    private ImageView departmentIcon;
    private RelativeLayout.LayoutParams  iconLayoutParams;
    private RelativeLayout.LayoutParams  titleLayoutParams;
    /**
     * This field and the two margins below are layout defaults captured in initView and restored
     * at the start of each setMsg.
     */
    private float defaultTitleTextSize;
    private int defaultTitleMargin;
    private int defaultIconMargin;

    /**
     * Static, so the first instance to be constructed loads both drawables and later instances
     * reuse them.
     */
    private static Drawable selectedIcon;
    private static Drawable defaultIcon;

    public DepartmentRadioItemView(Context context) {
        super(context);
        loadDrawables();
    }

    private void loadDrawables() {
        // The null checks make each resource load happen only once across all instances.
        if (null == defaultIcon) {
            defaultIcon = getResources().getDrawable(R.drawable.radio_btn_nor);
        }

        if (null == selectedIcon) {
            selectedIcon = getResources().getDrawable(R.drawable.radio_btn_press);
        }
    }

    @Override
    public void initView() {
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.radio_itemview_layout, this, true);

        this.titleText = (TextView)findViewById(R.id.txt_title);
        this.radioButton = (ImageView)findViewById(R.id.radio_btn);
        this.departmentIcon = (ImageView)findViewById(R.id.iv_img_department);
        // getTextSize returns pixels, which is why setMsg restores it with COMPLEX_UNIT_PX.
        this.defaultTitleTextSize = titleText.getTextSize();
        this.defaultTitleMargin = ((RelativeLayout.LayoutParams)titleText.getLayoutParams()).leftMargin;
        this.defaultIconMargin = ((RelativeLayout.LayoutParams)departmentIcon.getLayoutParams()).leftMargin;
    }

    @Override
    public PDepartmentOfStaffEntity getMsg() {
        return msg;
    }

    @Override
    public void setMsg(PDepartmentOfStaffEntity msg) {
        this.msg = msg;

        if ( this.msg.vIsSelect ) {
            this.radioButton.setBackgroundDrawable(selectedIcon);
        } else {
            this.radioButton.setBackgroundDrawable(defaultIcon);
        }

        if(msg!=null){
            // Restoring the defaults before any level-specific change is needed because a recycled
            // view may still carry the margins and size from its previous binding.
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTitleTextSize);
            RelativeLayout.LayoutParams resetTitleParams = (RelativeLayout.LayoutParams)titleText.getLayoutParams();
            resetTitleParams.leftMargin = defaultTitleMargin;
            titleText.setLayoutParams(resetTitleParams);
            RelativeLayout.LayoutParams resetIconParams = (RelativeLayout.LayoutParams)departmentIcon.getLayoutParams();
            resetIconParams.leftMargin = defaultIconMargin;
            departmentIcon.setLayoutParams(resetIconParams);
            // At level 1 the icon is hidden and the title is set to 17 in setTextSize's default
            // scaled-pixel unit.
            if(msg.lvl==1){
                departmentIcon.setVisibility (GONE);
                titleText.setTextSize(17);
            }
            // Any lvl other than 1, 2 or 3 keeps the icon's visibility and image from the previous
            // binding, because the reset above restores only sizes and margins.
            if(msg.lvl==2){
                departmentIcon.setVisibility(VISIBLE);
                departmentIcon.setImageDrawable(getResources().getDrawable(R.drawable.department_two));

                // At level 2 only the title is indented, by the modifyDialog_item_height
                // dimension; the icon keeps its default margin.
                iconLayoutParams=(RelativeLayout.LayoutParams)titleText.getLayoutParams();
                iconLayoutParams.setMargins((int) getResources().getDimension(R.dimen.modifyDialog_item_height),0,0,0);
                titleText.setLayoutParams(iconLayoutParams);
            }else if(msg.lvl==3){
                departmentIcon.setVisibility(VISIBLE);
                departmentIcon.setImageDrawable(getResources().getDrawable(R.drawable.department_three));

                // At level 3 the icon gets the modifyDialog_item_height margin that level 2 gives
                // the title, and the title moves to the course_bottom_btn_width margin.
                titleLayoutParams=(RelativeLayout.LayoutParams) departmentIcon.getLayoutParams();
                titleLayoutParams.setMargins((int)getResources().getDimension(R.dimen.modifyDialog_item_height),0,0,0);
                departmentIcon.setLayoutParams(titleLayoutParams);

                RelativeLayout.LayoutParams iconLayoutParams=(RelativeLayout.LayoutParams)titleText.getLayoutParams();
                iconLayoutParams.setMargins((int)getResources().getDimension(R.dimen.course_bottom_btn_width),0,0,0);
                titleText.setLayoutParams(iconLayoutParams);
            }
        }



        // An empty name clears the title text.
        String title = msg.name;
        if ( !TextUtils.isEmpty(title) ) {
            this.titleText.setText(title);
        } else {
            this.titleText.setText("");
        }
    }
}
