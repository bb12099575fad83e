/*
 * Shows permission categories (PPermissionListEntity) as PerCatListItem rows, each category
 * holding a child list of PpermissionEntity in its list field. groupPermissionsByCategory fills
 * those child lists from a flat permission list. selectPermission, checkAll, uncheckAll and
 * hideAllChecks change the isCheck or isHideCheck flags on the children and redraw, while
 * getFlowView and getCheckedPermissions read the flags back. Each of these walks the adapter's own
 * data list, cast to ArrayList.
 */
package com.veldato.kezhansas.adapter;

import com.veldato.common.app.Global;
import com.veldato.common.log.LogUtils;
import com.veldato.kezhansas.entity.PPermissionListEntity;
import com.veldato.kezhansas.entity.PpermissionEntity;
import com.veldato.kezhansas.listener.PerformCallback;
import com.veldato.kezhansas.msglist.base.BaseItemView;
import com.veldato.kezhansas.msglist.base.BaseListAdapter;
import com.veldato.kezhansas.msglist.itemview.PerCatListItem;

import java.util.ArrayList;

public class PerCatListAdapter extends BaseListAdapter<PPermissionListEntity> {
    /**
     * Copied into each PerCatListItem when that row is created, so set it before the list builds
     * rows.
     */
    private PerformCallback selectChangeListener;
    public PerCatListAdapter(ArrayList<PPermissionListEntity> data) {
        super(data);
    }

    @Override
    protected BaseItemView<PPermissionListEntity> createItemView(PPermissionListEntity data) {
        PerCatListItem view = new PerCatListItem(Global.getContext());
        view.setSeletesChangeListener(selectChangeListener);
        return view;
    }

    /**
     * For each category in the adapter's data, collects the permissions whose pid equals the
     * category id, keeping their input order, and writes that list into the category's list field
     * in place. The returned list holds the same category objects as the adapter data. Categories
     * with no match are left out of the result and keep their old list. Example: for categories A
     * and B and permissions with pid A, B, A, category A gets two children, B gets one, and both
     * are returned.
     */
    public ArrayList<PPermissionListEntity> groupPermissionsByCategory(ArrayList<PpermissionEntity> permissions) {
        ArrayList<PPermissionListEntity> baselist = (ArrayList<PPermissionListEntity>) this.getData();
        ArrayList<PPermissionListEntity> mBaseres = new ArrayList<PPermissionListEntity>();
        if (baselist != null && baselist.size() > 0 && permissions != null && permissions.size() > 0) {
            for (int i = 0; i < baselist.size(); i++) {
                PPermissionListEntity permissionListEntity = baselist.get(i);
                ArrayList<PpermissionEntity> childPermission = new ArrayList<>();
                for (int j = 0; j < permissions.size(); j++) {
                    if (permissionListEntity.id.equals(permissions.get(j).pid)) {
                        childPermission.add(permissions.get(j));
                    }
                }
                if (childPermission.size() > 0) {
                    permissionListEntity.list = childPermission;
                    mBaseres.add(permissionListEntity);
                }
            }
        }else{
            // Callers must null-check the result: when either the adapter data or permissions is
            // null or empty, null is returned instead of an empty list.
            mBaseres = null;
        }
        return mBaseres;
    }

    public void setChangeListener(PerformCallback selectChangeListener) {
        this.selectChangeListener = selectChangeListener;
    }

    /**
     * Finds the first child in any category whose id equals permissionEntity.id, sets its isCheck
     * to true, redraws and stops, so later duplicates are left alone. When nothing matches, no
     * flag changes and no redraw happens. Other children keep their current flags, so this adds to
     * the selection rather than replacing it.
     */
    public void selectPermission(PpermissionEntity permissionEntity) {
        ArrayList<PPermissionListEntity> permissionList = (ArrayList<PPermissionListEntity>) this.getData();
        if (permissionList != null && permissionList.size() > 0) {
            for (int i = 0; i < permissionList.size(); i++) {
                ArrayList<PpermissionEntity> pEntities = permissionList.get(i).list;
                if (pEntities != null && pEntities.size() > 0) {
                    for (int j = 0; j < pEntities.size(); j++) {
                        if (LogUtils.isInfoEnabled()) {
                        }
                        if (pEntities.get(j).id.equals(permissionEntity.id)) {
                            pEntities.get(j).isCheck = true;
                            this.notifyDataSetChanged();
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true only when every child in every category has isCheck set, and stops at the first
     * unchecked one. Categories with null or empty child lists are skipped, so an empty adapter
     * returns true. Example: children that are checked, checked and unchecked give false.
     */
    public boolean getFlowView() {
        ArrayList<PPermissionListEntity> permissionList = (ArrayList<PPermissionListEntity>) this.getData();
        if (permissionList != null && permissionList.size() > 0) {
            for (int i = 0; i < permissionList.size(); i++) {
                ArrayList<PpermissionEntity> pEntities = permissionList.get(i).list;
                if (pEntities != null && pEntities.size() > 0) {
                    for (int j = 0; j < pEntities.size(); j++) {
                        //只要有一个未被勾选，就返回false;
                        if (!pEntities.get(j).isCheck) {
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Sets isCheck on every child; the redraw runs only when the category list is non-empty.
     */
    public void checkAll() {
        ArrayList<PPermissionListEntity> permissionList = (ArrayList<PPermissionListEntity>) this.getData();
        if (permissionList != null && permissionList.size() > 0) {
            for (int i = 0; i < permissionList.size(); i++) {
                ArrayList<PpermissionEntity> pEntities = permissionList.get(i).list;
                if (pEntities != null && pEntities.size() > 0) {
                    for (int j = 0; j < pEntities.size(); j++) {
                        pEntities.get(j).isCheck = true;
                    }
                }
            }
            this.notifyDataSetChanged();
        }
    }

    /**
     * Clears isCheck on every child, redrawing only if there is at least one category.
     */
    public void uncheckAll() {
        ArrayList<PPermissionListEntity> permissionList = (ArrayList<PPermissionListEntity>) this.getData();
        if (permissionList != null && permissionList.size() > 0) {
            for (int i = 0; i < permissionList.size(); i++) {
                ArrayList<PpermissionEntity> pEntities = permissionList.get(i).list;
                if (pEntities != null && pEntities.size() > 0) {
                    for (int j = 0; j < pEntities.size(); j++) {
                        pEntities.get(j).isCheck = false;
                    }
                }
            }
            this.notifyDataSetChanged();
        }
    }

    /**
     * Sets isHideCheck on every child, with the same redraw rule as checkAll; nothing in this
     * adapter turns the flag back off.
     */
    public void hideAllChecks() {
        ArrayList<PPermissionListEntity> permissionList = (ArrayList<PPermissionListEntity>) this.getData();
        if (permissionList != null && permissionList.size() > 0) {
            for (int i = 0; i < permissionList.size(); i++) {
                ArrayList<PpermissionEntity> pEntities = permissionList.get(i).list;
                if (pEntities != null && pEntities.size() > 0) {
                    for (int j = 0; j < pEntities.size(); j++) {
                        pEntities.get(j).isHideCheck = true;
                    }
                }
            }
            this.notifyDataSetChanged();
        }
    }

    /**
     * Collects the checked children into a new list, in category order and then child order.
     * Returns an empty list, never null, when nothing is checked or there is no data.
     */
    public ArrayList<PpermissionEntity> getCheckedPermissions() {
        ArrayList<PpermissionEntity> permissionsList = new ArrayList<PpermissionEntity>();
        ArrayList<PPermissionListEntity> permissionList = (ArrayList<PPermissionListEntity>) this.getData();
        if (permissionList != null && permissionList.size() > 0) {
            for (int i = 0; i < permissionList.size(); i++) {
                ArrayList<PpermissionEntity> pEntities = permissionList.get(i).list;
                if (pEntities != null && pEntities.size() > 0) {
                    for (int j = 0; j < pEntities.size(); j++) {
                        if (pEntities.get(j).isCheck) {
                            permissionsList.add(pEntities.get(j));
                        }
                    }
                }
            }
        }
        return permissionsList;
    }
}
