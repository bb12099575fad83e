/*
 * Wraps the list of recent scheduled lesson entries shown on the home page.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;
import java.util.List;

/**
 * 最近排课信息
 */
public class PHomeRecentArrangeCourseEntity implements Serializable {

    public List<PHomeRecentArrangeCourseItemEntity> list;
}
