/*
 * Serializable paged result wrapping a list of HMarketGroupInfo records.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;
import java.util.List;

public class HMarketGroupManageEntity implements Serializable {

    public PPageEntity page;
    public List<HMarketGroupInfo> list;

}
