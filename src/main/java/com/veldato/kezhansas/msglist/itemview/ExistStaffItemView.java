/*
 * Displays one staff member: an avatar loaded from pic or a default drawable, the name, the
 * department names joined with commas, and the phone number. Two click targets report to a
 * StaffCallback: the phone image calls onStaffChanged and the row layout calls onStaffSelected,
 * each with the bound entity. initView wires the views and must run before setMsg.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldato.common.pic.PicListViewManager;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.component.CircleImageView;
import com.veldato.kezhansas.listener.StaffCallback;
import com.veldato.kezhansas.entityv2.PStaffDetailDepartmentEntity;
import com.veldato.kezhansas.entityv2.PStaffEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;

import java.util.ArrayList;

/**
 * 现有员工对应ItemView
 */
public class ExistStaffItemView extends BaseItemView<PStaffEntity> implements View.OnClickListener {

    private RelativeLayout itemLayout;
    private CircleImageView avatarView;
    private TextView nameText;
    private TextView departmentText;
    private TextView phoneText;
    private ImageView phoneButton;
    private PStaffEntity msg;
    private String className = getClass().getSimpleName();
    /**
     * Static and reassigned by every constructor, so all instances share the drawable loaded most
     * recently.
     */
    private static Drawable defaultIcon;

    public ExistStaffItemView(Context context) {
        super(context);
        defaultIcon = getResources().getDrawable(R.drawable.user_icon_defaul);
    }

    @Override
    public void initView() {
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.exist_staff_item, this, true);

        this.itemLayout = (RelativeLayout)findViewById(R.id.staff_item_rl);
        this.itemLayout.setOnClickListener(this);
        this.avatarView = (CircleImageView)findViewById(R.id.staff_img);
        this.nameText = (TextView)findViewById(R.id.staff_name);
        this.departmentText = (TextView)findViewById(R.id.staff_department);
        this.phoneText = (TextView)findViewById(R.id.staff_phone);
        this.phoneButton = (ImageView)findViewById(R.id.staff_phone_img);
        this.phoneButton.setOnClickListener(this);
    }

    @Override
    public PStaffEntity getMsg() {
        return this.msg;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, clicks on either target do nothing.
        if ( null == this.staffListener ) {
            return;
        }

        // The phone image reports onStaffChanged rather than onStaffSelected.
        if ( v == this.phoneButton ) {
            this.staffListener.onStaffChanged(msg);
        } else if ( v == this.itemLayout ) {
            this.staffListener.onStaffSelected(msg);
        }
    }

    /**
     * Stays null until setIStaffItemListener is called.
     */
    private StaffCallback staffListener;
    public void setIStaffItemListener(StaffCallback listener) {
        this.staffListener = listener;
    }

    @Override
    public void setMsg(PStaffEntity msg) {
        this.msg = msg;

        String picUrl = this.msg.pic;
        // A non-empty URL goes to PicListViewManager together with the trailing argument 2, passed
        // unchanged; without a URL, the default drawable replaces whatever a previous binding
        // showed.
        if(!TextUtils.isEmpty(picUrl)) {
            PicListViewManager.getInstance().loadWithPlaceholder(getContext(), this.avatarView, picUrl, 2);
        } else {
            this.avatarView.setImageDrawable(defaultIcon);
        }

        String staffName = this.msg.name;
        // Empty name, department or phone clears that field's text.
        if ( !TextUtils.isEmpty(staffName) ) {
            this.nameText.setText(staffName);
        } else {
            this.nameText.setText("");
        }

        // An entity with no departments yields "", which clears the department text.
        String department = joinDepartmentNames(this.msg);
        if ( !TextUtils.isEmpty(department) ) {
            this.departmentText.setText(department);
        } else {
            this.departmentText.setText("");
        }

        String phoneNum = this.msg.phone;
        if ( !TextUtils.isEmpty(phoneNum) ) {
            this.phoneText.setText(phoneNum);
        } else {
            this.phoneText.setText("");
        }
    }

    /**
     * Joins the name of each gids entry with commas and no spaces, so entries "Sales" and "Math"
     * give "Sales,Math"; a null entity or a null or empty list gives "", and a null name is
     * appended as "null" by string concatenation.
     */
    private String joinDepartmentNames(PStaffEntity msg) {
        StringBuilder sb = new StringBuilder();

        if ( null == msg ) {
            return sb.toString();
        }

        ArrayList<PStaffDetailDepartmentEntity> list = msg.gids;
        if ( null == list || list.size() == 0 ) {
            return sb.toString();
        }

        for ( int i = 0; i < list.size(); i++) {
            PStaffDetailDepartmentEntity entity = list.get(i);
            String name = entity.name;
            // Only the last entry is appended without a trailing comma.
            if ( i == list.size() - 1 ) {
                sb.append(name);
            } else {
                sb.append(name+",");
            }
        }

        return sb.toString();
    }
}
