/*
 * Works out the next or previous page number from a page entity, using 1 whenever the entity is
 * null.
 */
package com.veldato.kezhansas.msglist;

import com.veldato.kezhansas.entityv2.PPageEntity;

public class PageNavUtil {

    public static final int nextPage(PPageEntity entity) {
        return entity != null ? entity.page + 1 : 1;
    }

    public static final int prevPage(PPageEntity entity) {
        return entity != null ? entity.page - 1 : 1;
    }
}
