/*
 * Renders one class row in a class-and-student picker, with an expand toggle, a select toggle and
 * a nested list of the class's students. setMsg applies the entity's expand and select flags and,
 * while the row is expanded, binds the students through a StuInfoAdapter. onClick turns taps into
 * callbacks on the TeachingStyleAdapter set by setITeachingStyleStuClassClickListener. The adapter
 * is also given that listener when it is created, so the listener needs to be set before the first
 * expanded setMsg.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.adapter.StuInfoAdapter;
import com.veldato.kezhansas.component.NoScrollListView;
import com.veldato.kezhansas.listener.TeachingStyleAdapter;
import com.veldato.kezhansas.entityv2.PTeachingStyleStuClassEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;

/**
 * 教学风采 -> 班级
 */
public class TeachingStyleStuClassItemView extends BaseItemView<PTeachingStyleStuClassEntity> implements View.OnClickListener {

    // 展开收缩
    private ImageView expandIcon;
    // 选择按钮
    private ImageView selectIcon;
    // 班级名称
    private TextView labelText;
    // 班级下的学生列表
    private NoScrollListView stuList;

    private PTeachingStyleStuClassEntity entity;
    private StuInfoAdapter adapter;

    private RelativeLayout iconLayout;

    /**
     * Receives this row's class entity on taps; onClick does nothing while it is null.
     */
    private TeachingStyleAdapter listener;

    public TeachingStyleStuClassItemView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.teaching_style_stu_class_item, this, true);

        iconLayout = (RelativeLayout) this.findViewById(R.id.rl_treenode_icon);
        iconLayout.setOnClickListener(this);
        expandIcon = (ImageView) this.findViewById(R.id.id_treenode_icon);
        expandIcon.setOnClickListener(this);
        selectIcon = (ImageView) this.findViewById(R.id.btn_select);
        selectIcon.setOnClickListener(this);
        labelText = (TextView) this.findViewById(R.id.id_treenode_label);
        labelText.setOnClickListener(this);

        stuList = (NoScrollListView) this.findViewById(R.id.stu_listview);
    }

    @Override
    public PTeachingStyleStuClassEntity getMsg() {
        return this.entity;
    }

    @Override
    public void setMsg(PTeachingStyleStuClassEntity msg) {
        this.entity = msg;

        boolean vIsExpand = this.entity.vIsExpand;
        boolean vIsSelect = this.entity.vIsSelect;

        // 展开状态
        if (vIsExpand) {

            expandIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.department_list_expand));
            stuList.setVisibility(VISIBLE);
        } else {

            expandIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.department_list_collapse));
            stuList.setVisibility(GONE);
        }

        if (vIsSelect) {
            //选中状态
            selectIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.department_item_select));
        } else {
            selectIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.department_item_normal));
        }

        // 班级名称
        String name = this.entity.class_name;
        if (!TextUtils.isEmpty(name)) {
            labelText.setText(name);
        }

        // 班级下的学生列表
        if (stuList.getVisibility() == VISIBLE) {
            if (this.entity != null && this.entity.slist != null && this.entity.slist.size() > 0) {
                // The first non-empty student list creates the adapter and hands it the listener
                // once; later calls only replace its data, so a listener set afterwards does not
                // reach the adapter. If the list becomes empty, the adapter is detached and
                // dropped, so the next non-empty list builds a fresh one.
                if (adapter == null) {
                    adapter = new StuInfoAdapter(this.entity, this.entity.slist);
                    adapter.setFooterMode(11);
                    adapter.setClickListener(listener);
                    stuList.setAdapter(adapter);
                } else {
                    adapter.setData(this.entity.slist);
                }
            } else if (adapter != null) {
                stuList.setAdapter(null);
                adapter = null;
            }
        }

    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // A tap on the expand icon, its surrounding layout or the label is treated as the
            // expand tap; only the select icon reports a selection change.
            if ((v == expandIcon) || (v == iconLayout)
                    || (v == labelText)) {
                listener.onStuClassSelected(entity);
            } else if (v == selectIcon) {
                listener.onStuClassChanged(entity);
            }
        }
    }

    /**
     * Set this before the first expanded setMsg, because the adapter receives this listener only
     * when it is created.
     */
    public void setITeachingStyleStuClassClickListener(TeachingStyleAdapter l) {
        this.listener = l;
    }
}
