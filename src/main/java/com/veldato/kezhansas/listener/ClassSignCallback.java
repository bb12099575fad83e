package com.veldato.kezhansas.listener;

import com.veldato.kezhansas.entityv2.PClassSignEntity;

/**
 * One-method callback receiving the class sign entity that was selected.
 */
public interface ClassSignCallback {
    void onClassSignSelected(PClassSignEntity entity);
}
