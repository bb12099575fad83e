package com.veldato.kezhansas.listener;

import com.veldato.kezhansas.entity.PStaffEntity;

/**
 * Optional hooks, empty by default, for a staff entity being added, updated or removed.
 */
public abstract class StaffAdapter {
    public void onStaffAdded(PStaffEntity entity) {}
    public void onStaffUpdated(PStaffEntity entity) {}
    public void onStaffRemoved(PStaffEntity entity) {}
}
