/*
 * Paged photo response: page data plus the month-grouped photo lists.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;
import java.util.List;

public class TeachingStylePhotoEntity implements Serializable {

    public PPageEntity page;
    public List<PTeachingStylePhotoListEntity> list;
}
