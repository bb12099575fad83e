/*
 * Optional hooks, empty by default, for an ad index or a selected ad entity.
 */
package com.veldato.kezhansas.listener;

import com.veldato.kezhansas.entity.PAdEntity;

public abstract class AdAdapter {
    public void onAdIndex(int index) {}
    public void onAdSelected(PAdEntity entity) {}
}
