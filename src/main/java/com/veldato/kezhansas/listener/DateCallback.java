package com.veldato.kezhansas.listener;

import com.veldato.kezhansas.entity.VDateEntity;

/**
 * One-method callback receiving the picked date entity.
 */
public interface DateCallback {
    void onDatePicked(VDateEntity entity);
}
