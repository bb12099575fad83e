/*
 * Bank record with id, status id, code, name and create and update time strings.
 */
package com.veldato.kezhansas.entity;

import java.io.Serializable;

public class PBankEntity implements Serializable {

    public String bankId;
    public String statusid;
    public String bankcode;
    public String bankname;
    public String createdTime;
    public String updateBatch;
    public String updatedTime;
}
