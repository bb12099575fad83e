/*
 * Shows one staff member row with name, department, role and phone, plus edit, start and delete
 * actions that hand the entity to a StaffAdapter. setMsg fills the texts and then picks the layout
 * by type. Type 1 replaces the name with the manager string and hides the options and description
 * in favour of the super-manager label. Other types show the options and label the start action
 * from status. onClick maps each action view to one adapter callback, and does nothing until
 * setStaffItemClickListner has supplied a listener.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.listener.StaffAdapter;
import com.veldato.kezhansas.entity.PStaffEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;

public class StaffListItemView extends BaseItemView<PStaffEntity> implements View.OnClickListener {

    private PStaffEntity msg;

    private TextView nameView;
    private TextView departmentView;
    private TextView jobView;
    private TextView phoneView;
    private TextView editView;
    private TextView startView;
    private TextView deleteView;
    private TextView superManagerView;
    private LinearLayout optionLayout;
    private RelativeLayout descLayout;
    private View lineView;

    private StaffAdapter clickListener = null;

    public StaffListItemView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.staff_list_item_view, this, true);

        nameView = (TextView) findViewById(R.id.text_staff_name);
        departmentView = (TextView) findViewById(R.id.text_staff_department);
        jobView = (TextView) findViewById(R.id.text_staff_job);
        phoneView = (TextView) findViewById(R.id.text_staff_phone);
        lineView = findViewById(R.id.view_staff_line);
        optionLayout = (LinearLayout) findViewById(R.id.ll_staff_option);
        descLayout = (RelativeLayout) findViewById(R.id.rl_staff_desc);
        superManagerView = (TextView) findViewById(R.id.txt_super_manager);

        editView = (TextView) findViewById(R.id.text_staff_edit);
        editView.setOnClickListener(this);
        startView = (TextView) findViewById(R.id.text_staff_start);
        startView.setOnClickListener(this);
        deleteView = (TextView) findViewById(R.id.text_staff_delete);
        deleteView.setOnClickListener(this);
    }

    @Override
    public PStaffEntity getMsg() {
        return msg;
    }

    @Override
    public void onClick(View view) {
        if (clickListener == null) return;

        // editView calls onStaffAdded, startView calls onStaffUpdated and deleteView calls
        // onStaffRemoved. There is no enabled check, so any visible action fires.
        if (view == editView) {
            clickListener.onStaffAdded(msg);
        } else if (view == startView) {
            clickListener.onStaffUpdated(msg);
        } else if (view == deleteView) {
            clickListener.onStaffRemoved(msg);
        }
    }

    @Override
    public void setMsg(PStaffEntity d) {
        // Both icons are loaded on every bind. setCompoundDrawables draws a drawable within its
        // own bounds, so each icon is given its minimum size first; without this the bounds stay
        // empty and the icon does not show.
        Drawable forbindDrw1=getResources().getDrawable(R.drawable.jinyong);
        Drawable forbindDrw2=getResources().getDrawable(R.drawable.qiyong);
        forbindDrw1.setBounds(0,0,forbindDrw1.getMinimumWidth(),forbindDrw1.getMinimumHeight());
        forbindDrw2.setBounds(0,0,forbindDrw2.getMinimumWidth(),forbindDrw2.getMinimumHeight());

        msg = d;

        nameView.setText(msg.name);
        phoneView.setText(msg.phone);
        // Role and department are written only when non-empty. Otherwise the text already in the
        // view stays, whether from the layout or from an entity bound earlier.
        if (!TextUtils.isEmpty(msg.roles)) {
            jobView.setText(msg.roles);
        }
        if (!TextUtils.isEmpty(msg.department)) {
            departmentView.setText(msg.department);
        }

        if (msg.type == 1) {
            nameView.setText(getResources().getString(R.string.manager));
            optionLayout.setVisibility(GONE);
            descLayout.setVisibility(GONE);
            superManagerView.setVisibility(VISIBLE);
        } else {
            // The name is set again here because a view first bound as type 1 may still show the
            // manager string.
            nameView.setText(msg.name);
            superManagerView.setVisibility(GONE);
            optionLayout.setVisibility(VISIBLE);
            descLayout.setVisibility(VISIBLE);
            // If either department or roles is empty, the start action, description and divider
            // are hidden, which overrides the VISIBLE set just above. For example, roles "" with
            // department "Sales" leaves only edit and delete.
            if (TextUtils.isEmpty(msg.department) || TextUtils.isEmpty(msg.roles)) {
                startView.setVisibility(GONE);
                descLayout.setVisibility(GONE);
                lineView.setVisibility(GONE);
            } else {
                startView.setVisibility(VISIBLE);
                lineView.setVisibility(VISIBLE);
            }
            // Status 0 shows the jinyong icon with "禁用", and status 2 shows the qiyong icon with
            // "启用". Any other status leaves startView's icon and text as they were. The padding
            // value is in pixels.
            if (msg.status == 0) {
                startView.setCompoundDrawables(null, forbindDrw1, null, null);
                startView.setCompoundDrawablePadding(15);
                startView.setText("禁用");
            } else if (msg.status == 2) {
                startView.setCompoundDrawables(null, forbindDrw2, null, null);
                startView.setCompoundDrawablePadding(15);
                startView.setText("启用");
            }
        }
    }

    public void setStaffItemClickListner(StaffAdapter clickListener) {
        this.clickListener = clickListener;
    }

}
