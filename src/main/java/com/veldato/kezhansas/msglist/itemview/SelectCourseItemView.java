/*
 * Binds a course entry to a selectable row showing a logo, the name, a class-hour text, the total
 * tuition and a select indicator. initView hides the bottom section once, at inflation, and setMsg
 * fills the texts and images on each binding. Selection shows in two separate ways: setMsg sets
 * the select image's selected state from isSelected, while showSelected only makes that image
 * visible.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldato.common.component.RoundImageView;
import com.veldato.common.pic.PicListViewManager;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.component.CircleImageView;
import com.veldato.kezhansas.entityv2.PCourseEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;
import com.veldato.kezhansas.util.StrUtils;

public class SelectCourseItemView extends BaseItemView<PCourseEntity> {

    private PCourseEntity msg;
    private CircleImageView avatarImage;
    private TextView nameText,classHourText,tuitionText;
    private RoundImageView logoImage;
    private LinearLayout bottomLayout;
    private View bottomView;
    private ImageView selectImage;

    public SelectCourseItemView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService
            (Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.course_has_on_item, this, true);

        logoImage = (RoundImageView) findViewById(R.id.img_logo);
        nameText = (TextView) findViewById(R.id.txt_name);
        classHourText = (TextView) findViewById(R.id.class_hour);
        tuitionText = (TextView) findViewById(R.id.txt_tuition);
        bottomLayout = (LinearLayout) findViewById(R.id.layout_bottom);
        // The bottom section starts hidden for every row.
        bottomLayout.setVisibility(View.GONE);

        selectImage = (ImageView) findViewById(R.id.img_select);
        bottomView = findViewById(R.id.view_bottom);
        avatarImage = (CircleImageView) findViewById(R.id.img);


    }

    public void showSelected(){
        selectImage.setVisibility(VISIBLE);
    }

    @Override
    public PCourseEntity getMsg() {
        return msg;
    }

    @Override
    public void setMsg(PCourseEntity msg) {
        this.msg = msg;

        nameText.setText(this.msg.name);

        // StrUtils.appendUnit combines class_type and class_period. An empty result clears the
        // text, so a reused row does not show the previous course's hours.
        String classHour = StrUtils.appendUnit(this.msg.class_type, this.msg.class_period);
        if(!TextUtils.isEmpty(classHour)){
            classHourText.setText(classHour);
        }else{
            classHourText.setText("");
        }

        String tuitionTotal = getResources().getString(R.string.courseList_tuition_total,this.msg.tuition);
        tuitionText.setText(tuitionTotal);

        String imgUrl = this.msg.logo;
        if(!TextUtils.isEmpty(imgUrl)){
            // tag, inherited from BaseItemView, and the value 4 are passed to the loader
            // unchanged. Without a URL the bitmap is set to null, so an old logo does not remain.
            PicListViewManager.getInstance().displayWithType(logoImage, imgUrl, tag, 4);
        }else{
            logoImage.setImageBitmap(null);
        }

        // This only hides the section; setMsg never makes it visible again.
        if(this.msg.isHideBottom){
            bottomLayout.setVisibility(View.GONE);
        }

        // Setting selected changes the image's drawable state, not its visibility, which only
        // showSelected or the layout controls.
        if(this.msg.isSelected)
            selectImage.setSelected(true);
        else
            selectImage.setSelected(false);

        // The avatar always shows the same dot drawable, whatever the entry holds.
        avatarImage.setImageResource(R.drawable.course_list_dot);
    }
}
