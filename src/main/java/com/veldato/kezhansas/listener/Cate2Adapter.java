/*
 * Optional hooks with empty bodies for a second-level category being selected or changed and a
 * third-level category being selected; subclasses override only the events they handle.
 */
package com.veldato.kezhansas.listener;

import com.veldato.kezhansas.entity.PCate2Entity;
import com.veldato.kezhansas.entity.PCate3Entity;

public abstract class Cate2Adapter {
    public void onCate2Selected(PCate2Entity entity) {}
    public void onCate3Selected(PCate3Entity entity) {}
    public void onCate2Changed(PCate2Entity entity) {}
}
