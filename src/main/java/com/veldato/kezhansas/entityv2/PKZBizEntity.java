/*
 * Identifies one business staff member by id, name and contact mobile.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;

/**
 * 业务人员
 */
public class PKZBizEntity implements Serializable {

    public String id;
    public String name;
    public String authmobile;
}
