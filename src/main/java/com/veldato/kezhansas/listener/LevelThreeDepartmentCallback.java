/*
 * Callback for picking a level-three department, with an empty default.
 */
package com.veldato.kezhansas.listener;

import com.veldato.kezhansas.entity.PDepartmentLevelThreeEntity;

public abstract class LevelThreeDepartmentCallback {
    public void onLevelThreeSelected(PDepartmentLevelThreeEntity department) {}
}
