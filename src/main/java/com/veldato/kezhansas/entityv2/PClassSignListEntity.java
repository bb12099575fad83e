/*
 * Serializable paged course list holding separate int class and course counts plus the
 * PClassSignEntity results.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 排课 -- 课程Entity
 */
public class PClassSignListEntity implements Serializable{
    public int class_count;
    public ArrayList<PClassSignEntity> result;
    public PPageEntity page;
    public int course_count;
}
