/*
 * Serializable branch school option holding an id, a short name, a selection flag and an int
 * course type.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;

public class PBranchSchoolEntity implements Serializable {
    public String id;
    public String sb_short_name;
    public boolean vIsSelect;
    public int type; // 1: 试听班课程  2：正式班课程
}
