/*
 * Lists the first level of a role's permission entries, each drawn by a fresh RolePerLev1ItemView
 * built on the global context.
 */
package com.veldato.kezhansas.adapter;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.entityv2.PRoleDetailPermissionEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;
import com.veldato.kezhansas.msglist.base.BaseListAdapter;
import com.veldato.kezhansas.msglist.itemview.RolePerLev1ItemView;

import java.util.List;

public class RoleLev1Adapter extends BaseListAdapter<PRoleDetailPermissionEntity> {

    public RoleLev1Adapter(List<PRoleDetailPermissionEntity> data) {
        super(data);
    }

    /**
     * The row type is the same for every entry, so the data argument is not read.
     */
    @Override protected BaseItemView<PRoleDetailPermissionEntity> createItemView(PRoleDetailPermissionEntity data) {
        return new RolePerLev1ItemView(Global.getContext());
    }
}
