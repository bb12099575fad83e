/*
 * Renders one student row under a class in the picker. setMsg shows the student's name and sets
 * the select mark from vIsSelect. A tap on the mark reports both the class and the student to the
 * TeachingStyleAdapter. The class comes from setStuClassEntityInfo, so both the class and the
 * listener must be set before a tap is reported.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.listener.TeachingStyleAdapter;
import com.veldato.kezhansas.entityv2.PTeachingStyleStuClassEntity;
import com.veldato.kezhansas.entityv2.PTeachingStyleStuInfoEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;

/**
 * 教学风采 -> 学生
 */
public class TeachingStyleStuInfoItemView extends BaseItemView<PTeachingStyleStuInfoEntity> implements View.OnClickListener {

    // 选择按钮
    private ImageView selectIcon;
    // 学生姓名
    private TextView labelText;

    /**
     * Owning class, kept only so it can be passed back with the student in onClick.
     */
    private PTeachingStyleStuClassEntity classEntity;
    private PTeachingStyleStuInfoEntity entity;

    private TeachingStyleAdapter listener;

    public TeachingStyleStuInfoItemView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.teaching_style_stu_info_item, this, true);

        selectIcon = (ImageView) this.findViewById(R.id.btn_select);
        // Only the select mark listens for taps; the name label does not.
        selectIcon.setOnClickListener(this);
        labelText = (TextView) this.findViewById(R.id.id_treenode_label);
    }

    @Override
    public PTeachingStyleStuInfoEntity getMsg() {
        return this.entity;
    }

    @Override
    public void setMsg(PTeachingStyleStuInfoEntity msg) {
        this.entity = msg;

        // Both branches set the drawable, so the mark always matches the current vIsSelect.
        if (this.entity.vIsSelect) {
            //选中状态
            selectIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.department_item_select));
        } else {
            selectIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.department_item_normal));
        }

        String name = this.entity.name;
        if (!TextUtils.isEmpty(name)) {
            labelText.setText(name);
        }
    }

    @Override
    public void onClick(View v) {
        // A tap is dropped silently unless the listener, the class from setStuClassEntityInfo and
        // the student from setMsg are all present.
        if (listener != null && v == selectIcon) {
            if (classEntity != null && entity != null) {
                listener.onStuInfoSelected(classEntity, entity);
            }
        }
    }

    public void setITeachingStyleStuClassClickListener(TeachingStyleAdapter l) {
        this.listener = l;
    }

    public void setStuClassEntityInfo(PTeachingStyleStuClassEntity classEntity) {
        this.classEntity = classEntity;
    }
}
