package com.veldato.kezhansas.listener;

import com.veldato.kezhansas.entityv2.PStaffDetailRoleEntity;

/**
 * One-method callback receiving the selected staff detail role entity.
 */
public interface StaffRoleCallback {
    void onStaffRoleSelected(PStaffDetailRoleEntity entity);
}
