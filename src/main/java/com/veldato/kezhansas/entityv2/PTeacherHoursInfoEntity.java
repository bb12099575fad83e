/*
 * Paged response with one teacher's hour details: the teacher's identity, page data and the list
 * of result items.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;
import java.util.List;

public class PTeacherHoursInfoEntity implements Serializable {

    public String teacher_id;
    public String teacher_name;
    public PPageEntity page;
    public List<PTeacherHoursInfoItemEntity> result;

}
