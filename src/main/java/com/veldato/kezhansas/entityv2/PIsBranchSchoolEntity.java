/*
 * Carries the isBSch flag, as a string, telling whether the school is a branch.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;

/**
 * 是否为子机构
 */
public class PIsBranchSchoolEntity implements Serializable {

    public String isBSch;

}
