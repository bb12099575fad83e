/*
 * Wraps one page of sign-up records together with its PPageEntity paging data.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;
import java.util.List;

public class PCourseSignInfoListEntity implements Serializable {

    public List<PCourseSignInfoEntity> list;
    public PPageEntity page;
}
