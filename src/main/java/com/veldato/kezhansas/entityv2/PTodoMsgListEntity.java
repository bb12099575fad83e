/*
 * Paged to-do message response: a list of PTodoMsgEntity plus its page data.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;
import java.util.List;

public class PTodoMsgListEntity implements Serializable{
    public List<PTodoMsgEntity> list;
    public PPageEntity page;
}
