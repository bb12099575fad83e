/*
 * Shows one permission with a name, optional bracketed description and a checkbox tied to the
 * entity's isCheck flag. A tap on the row or the checkbox flips isCheck on the entity itself, sets
 * the checkbox to match and calls the PerformCallback. setMsg copies isCheck back to the checkbox,
 * and isHideCheck hides the checkbox.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.entity.PpermissionEntity;
import com.veldato.kezhansas.listener.PerformCallback;
import com.veldato.kezhansas.msglist.base.BaseItemView;

/**
 * 套课权限页的权限item
 */
public class PerItemView extends BaseItemView<PpermissionEntity> implements View.OnClickListener {

    private TextView nameText, descText;
    private CheckBox checkBox;
    private LinearLayout layout;

    private PpermissionEntity entity;

    private PerformCallback changeListener;

    public PerItemView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_permission, this, true);

        checkBox = (CheckBox) findViewById(R.id.mCheckBox);
        checkBox.setOnClickListener(this);

        descText = (TextView) findViewById(R.id.txtDesc);
        nameText = (TextView) findViewById(R.id.txtName);

        layout = (LinearLayout) findViewById(R.id.layout_perItem);
        layout.setOnClickListener(this);

    }

    @Override
    public PpermissionEntity getMsg() {
        return this.entity;
    }

    @Override
    public void onClick(View arg0) {
        // A CheckBox toggles itself before its click listener runs. Setting it to the inverse of
        // the entity's old value keeps the box and the entity matched for both tap targets. For
        // example, isCheck false gives a checked box and isCheck true.
        if (arg0 == this.layout || arg0 == this.checkBox) {
            boolean checked = this.entity.isCheck;
            this.checkBox.setChecked(!checked);
            this.entity.isCheck = checked ? false : true;

            // The callback runs after the entity is updated, so anything it reads sees the new
            // isCheck value.
            if (this.changeListener != null)
                this.changeListener.onPerform();
        }
    }

    @Override
    public void setMsg(PpermissionEntity arg0) {
        this.entity = arg0;

        String name = this.entity.name;
        if (!TextUtils.isEmpty(name)) {
            nameText.setText(name);
        }

        if (!TextUtils.isEmpty(this.entity.desc)) {
            descText.setText("(" + this.entity.desc + ")");
        }

        this.checkBox.setChecked(this.entity.isCheck);

        boolean isShow = this.entity.isHideCheck;
        // When isHideCheck is true the checkbox is GONE, yet a tap on the row layout still flips
        // isCheck and calls the callback.
        if(isShow){
            checkBox.setVisibility(GONE);
        }else {
            checkBox.setVisibility(VISIBLE);
        }
    }

    public void setSeletesChangeListener(PerformCallback arg0) {
        this.changeListener = arg0;
    }
}
