/*
 * Serializable paged result wrapping a list of HStaffInfo entries to pick from.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;
import java.util.List;

public class HSelectLeaderEntity implements Serializable {

    public PPageEntity page;
    public List<HStaffInfo> list;



}
