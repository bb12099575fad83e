/*
 * Serializable paged result wrapping a list of HManageCircleInfo entries.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;
import java.util.List;

public class HManageCircleEntity implements Serializable{

    public PPageEntity page;
    public List<HManageCircleInfo> list;
}
