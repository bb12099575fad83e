/*
 * Serializable paged course picker model. Each CourseListInfo groups the CourseInfo SKU entries of
 * one course, with an expand state per group and a select state per entry.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;
import java.util.List;

public class HCourseSelectEntity implements Serializable{

    public List<CourseListInfo> list;
    public PPageEntity page;

    /**
     * New groups start expanded because isExpand is initialised to true.
     */
    public static class CourseListInfo implements Serializable{
        public String id;
        public String name;
        public boolean isExpand = true;  //展开状态
        public List<CourseInfo> sku_list;
    }
    /**
     * One selectable SKU row, where isSelect starts false until it is set.
     */
    public static class CourseInfo implements Serializable{
        public String id;
        public String courseId;
        public String courseName;
        public String sku_tuition;
        public String sku_month;
        public String sku_unit_nums;
        public boolean isSelect;
    }


}
