/*
 * Serializable teaching subject entry: an id, a category name and a parent id.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;

public class PStaffDetailCourseEntity implements Serializable {
    public String id;   // 课程id
    public String name; // 分类名称
    public String pid;  // 父id
}
