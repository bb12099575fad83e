/*
 * Pairs a drawable to show with a flag for guide entries, and is serializable under a fixed
 * version id.
 */
package com.veldato.kezhansas.entity;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class PAdEntity implements Serializable {
    private static final long serialVersionUID = -7488851108276504954L;

    public Drawable drawable;
    public boolean isGuide; // 是否为引导
}
