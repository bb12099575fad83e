/*
 * Serializable activity entry holding a name, start and end times, a link and a selection flag.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;

public class PAgencyInnerEventEntity implements Serializable {
    public String id;
    public String act_name;
    public String act_stime;
    public String act_etime;
    public String linkurl;
    public boolean vIsSelect;
}
