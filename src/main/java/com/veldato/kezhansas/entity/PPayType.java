/*
 * Payment type code and name, together with view-state fields: a selection flag, an edit flag and
 * a display string.
 */
package com.veldato.kezhansas.entity;

import java.io.Serializable;

public class PPayType implements Serializable {

    public int type;
    public String type_name;

    public boolean vIsSelect;
    public String vStrInfo;
    public boolean vIsEdit;

}
