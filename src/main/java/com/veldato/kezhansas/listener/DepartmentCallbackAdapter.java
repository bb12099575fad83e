/*
 * Department selection callback with a no-op method for each of the three levels. It is abstract,
 * so callers subclass it and override only the levels they handle.
 */
package com.veldato.kezhansas.listener;

import com.veldato.kezhansas.entity.PDepartmentEntity;
import com.veldato.kezhansas.entity.PDepartmentLevelThreeEntity;
import com.veldato.kezhansas.entity.PDepartmentLevelTwoEntity;

public abstract class DepartmentCallbackAdapter {
    public void onDepartmentSelected(PDepartmentEntity department) {}
    public void onLevelTwoSelected(PDepartmentLevelTwoEntity department) {}
    public void onLevelThreeSelected(PDepartmentLevelThreeEntity department) {}
}
