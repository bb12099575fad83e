/*
 * Optional hooks, empty by default, for a business circle being selected or changed; subclasses
 * override only what they need.
 */
package com.veldato.kezhansas.listener;

import com.veldato.kezhansas.entityv2.HBusinessCircleInfo;

public abstract class BusinessCircleAdapter {
    public void onCircleSelected(HBusinessCircleInfo circleInfo) {}
    public void onCircleChanged(HBusinessCircleInfo circleInfo) {}
}
