package com.veldato.kezhansas.listener;

import com.veldato.kezhansas.entity.PJobEntity;

/**
 * Concrete, non-abstract class whose job-selection hook does nothing unless overridden.
 */
public class JobCallback {
    public void onJobSelected(PJobEntity job) {}
}
