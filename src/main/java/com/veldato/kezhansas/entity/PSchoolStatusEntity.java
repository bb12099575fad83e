/*
 * Audit status code and its message.
 */
package com.veldato.kezhansas.entity;

import java.io.Serializable;

public class PSchoolStatusEntity implements Serializable {

    public int audit_status;
    public String msg;
}
