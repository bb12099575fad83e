/*
 * Lists a staff member's roles, drawing each with a RoleItemView that reports to the
 * StaffRoleCallback set on this adapter.
 */
package com.veldato.kezhansas.adapter;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.entityv2.PStaffDetailRoleEntity;
import com.veldato.kezhansas.listener.StaffRoleCallback;
import com.veldato.kezhansas.msglist.base.BaseItemView;
import com.veldato.kezhansas.msglist.base.BaseListAdapter;
import com.veldato.kezhansas.msglist.itemview.RoleItemView;

import java.util.List;

public class RoleAdapter extends BaseListAdapter<PStaffDetailRoleEntity> {

    private StaffRoleCallback listener;

    public RoleAdapter(List<PStaffDetailRoleEntity> data) {
        super(data);
    }

    /**
     * The listener is handed to rows only when they are created, so it must be set before the list
     * first builds its rows.
     */
    public void setListener(StaffRoleCallback listener) {
        this.listener = listener;
    }

    /**
     * The data argument is not used here; binding the entity is left to the base adapter.
     */
    @Override protected BaseItemView<PStaffDetailRoleEntity> createItemView(PStaffDetailRoleEntity data) {
        RoleItemView roleItemView = new RoleItemView(Global.getContext());
        roleItemView.setIRoleItemListener(listener);
        return roleItemView;
    }
}
