/*
 * Result of an upgrade check: update details plus an int force flag that matches the NO and YES
 * constants.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;

public class PUpgradeEntity implements Serializable {

    public static final int NO = 0;
    public static final int YES = 1;

    public PUpgradeItem update_upgrade; //是否有更新
    public int coerce_upgrade;          //是否强制更新 1 是 0 否
}
