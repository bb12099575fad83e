/*
 * Serializable course search result: one page of courses plus its paging data.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;
import java.util.List;

/**
 * Entity:搜索相关课程
 */
public class PSearchCourseListEntity implements Serializable {
    public List<PCourseEntity> result; // 课程列表
    public PPageEntity page; // 分页
}
