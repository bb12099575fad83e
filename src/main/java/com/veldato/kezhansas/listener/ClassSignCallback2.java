package com.veldato.kezhansas.listener;

import com.veldato.kezhansas.entityv2.PClassSignEntity;

/**
 * Implementers must handle both sign-in and sign-out for a class sign entity.
 */
public interface ClassSignCallback2 {
    void onClassSignIn(PClassSignEntity entity);
    void onClassSignOut(PClassSignEntity entity);
}
