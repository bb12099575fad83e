/*
 * Shows one student row: name, phone, a schedule-type label and five hour counts. setMsg writes
 * only the fields that have a value. It colors the label by its type name and formats each count
 * with the courseList_class_jie string.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.entityv2.PArrangeCourseStuItemEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;

/**
 * 排课 选择学生 列表项
 */
public class ArrangeCourseStuItemView extends BaseItemView<PArrangeCourseStuItemEntity> {


    /**
     * These views are looked up once in initView and reused on every bind.
     */
    private TextView nameView,phoneView,labelView
                    ,totalView,giveView,usedView,remainView,missView;

    private PArrangeCourseStuItemEntity entity;

    public ArrangeCourseStuItemView(Context context) {
        super(context);

    }

    @Override
    public void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.itemview_arrange_course_stu,this,true);

        nameView        = (TextView) findViewById(R.id.arrange_course_stu_name);
        phoneView       = (TextView) findViewById(R.id.arrange_course_stu_phone);
        labelView       = (TextView) findViewById(R.id.arrange_course_stu_label);
        totalView       = (TextView) findViewById(R.id.arrange_course_hour_total);
        giveView        = (TextView) findViewById(R.id.arrange_course_hour_give);
        usedView        = (TextView) findViewById(R.id.arrange_course_hour_used);
        remainView      = (TextView) findViewById(R.id.arrange_course_hour_remain);
        missView        = (TextView) findViewById(R.id.arrange_course_hour_miss_leave);
    }

    @Override
    public PArrangeCourseStuItemEntity getMsg() {
        return entity;
    }

    @Override
    public void setMsg(PArrangeCourseStuItemEntity entity) {
        // The entity must be non-null. Each field is written only when non-empty, so an empty
        // value leaves whatever text the view already shows, which may belong to a previous
        // student.
        this.entity = entity;

        if(!TextUtils.isEmpty(this.entity.name)){
            nameView.setText(this.entity.name);
        }
        if(!TextUtils.isEmpty(this.entity.phone)){
            phoneView.setText(this.entity.phone);
        }
        if(!TextUtils.isEmpty(this.entity.sche_type_name)){
            labelView.setText(this.entity.sche_type_name);

            String sche_type_name = this.entity.sche_type_name;
            // Two type names pick green, one picks yellow and one picks red; any other name keeps
            // the label's current color.
            if(TextUtils.equals(sche_type_name,"正式")
                    || TextUtils.equals(sche_type_name,"插班")){
                labelView.setTextColor(getResources().getColor(R.color.common_txt_font_green_v2));
            }else if(TextUtils.equals(sche_type_name,"试听")){
                labelView.setTextColor(getResources().getColor(R.color.common_txt_yellow_v2));
            }else if(TextUtils.equals(sche_type_name,"赠课")){
                labelView.setTextColor(getResources().getColor(R.color.common_red));
            }
        }
        // Hour values are strings put into the same format resource; the total, give, used, remain
        // and miss views take totalhours, givehours, signhours, surplus and leave.
        if(!TextUtils.isEmpty(this.entity.totalhours)){
            totalView.setText(getResources().getString(R.string.courseList_class_jie,this.entity.totalhours));
        }
        if(!TextUtils.isEmpty(this.entity.givehours)){
            giveView.setText(getResources().getString(R.string.courseList_class_jie,this.entity.givehours));
        }
        if(!TextUtils.isEmpty(this.entity.signhours)){
            usedView.setText(getResources().getString(R.string.courseList_class_jie,this.entity.signhours));
        }
        if(!TextUtils.isEmpty(this.entity.surplus)){
            remainView.setText(getResources().getString(R.string.courseList_class_jie,this.entity.surplus));
        }
        if(!TextUtils.isEmpty(this.entity.leave)){
            missView.setText(getResources().getString(R.string.courseList_class_jie,this.entity.leave));
        }


    }
}
