/*
 * Serializable paged result wrapping a list of PContactsItemEntity contacts.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;
import java.util.List;

public class PContactsEntity implements Serializable {
    public PPageEntity page;
    public List<PContactsItemEntity> list;
}
