/*
 * Selection callback for the second and third department levels only, with empty defaults.
 */
package com.veldato.kezhansas.listener;

import com.veldato.kezhansas.entity.PDepartmentLevelThreeEntity;
import com.veldato.kezhansas.entity.PDepartmentLevelTwoEntity;

public abstract class DepartmentLevelCallback {
    public void onLevelTwoSelected(PDepartmentLevelTwoEntity department) {}
    public void onLevelThreeSelected(PDepartmentLevelThreeEntity department) {}
}
