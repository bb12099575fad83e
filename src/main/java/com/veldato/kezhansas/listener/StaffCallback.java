package com.veldato.kezhansas.listener;

import com.veldato.kezhansas.entityv2.PStaffEntity;

/**
 * Implementers must handle both selection and change of a staff entity.
 */
public interface StaffCallback {
    void onStaffSelected(PStaffEntity entity);
    void onStaffChanged(PStaffEntity entity);
}
