/*
 * A named item with a check flag, which stays false until set.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;

public class WeeklyEntity implements Serializable {

    public String name;
    public boolean isCheck;

}
