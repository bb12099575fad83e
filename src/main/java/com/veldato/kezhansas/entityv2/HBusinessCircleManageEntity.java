/*
 * Serializable paged result pairing a PPageEntity with the HBusinessCircleInfo list for that page.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;
import java.util.List;

public class HBusinessCircleManageEntity implements Serializable{

    public PPageEntity page;
    public List<HBusinessCircleInfo> list;
}
