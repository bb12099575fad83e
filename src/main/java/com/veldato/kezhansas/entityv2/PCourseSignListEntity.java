/*
 * Wraps one page of course sign entries in result, with paging info and separate course and class
 * counts.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;
import java.util.List;

public class PCourseSignListEntity implements Serializable {

    public PPageEntity page;
    public List<PCourseSignEntity> result;

    public int course_count;
    public int class_count;
}
