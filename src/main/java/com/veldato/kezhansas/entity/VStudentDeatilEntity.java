/*
 * Student form data in which every field is a string, sex included, which the list and detail
 * records hold as an int.
 */
package com.veldato.kezhansas.entity;

import java.io.Serializable;

/**
 * 新建或编辑学员 详情
 */
public class VStudentDeatilEntity implements Serializable {
    public String id;
    public String stu_pic;

    public String stu_name;
    public String sex;
    public String phone;
    public String graduation_school;

    public String course;
    public String purpose;
    public String targets_results;
    public String parents_contact;
    public String unit;

    public String remark;

}
