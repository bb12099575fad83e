/*
 * Serializable result pairing a PPageEntity with a list of PClassSignInfoByScheduleEntity records.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;
import java.util.List;

public class ClassSignInfoEntity implements Serializable{
    public PPageEntity page;
    public List<PClassSignInfoByScheduleEntity> list;
}
