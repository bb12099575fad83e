/*
 * Serializable record of one student's detail fields; sex is an int that starts at 0, and every
 * other field is a string left null until filled.
 */
package com.veldato.kezhansas.entity;

import java.io.Serializable;

public class PStudentDetailEntity implements Serializable {
    public String stu_id;
    public String stu_pic;
    public String stu_name;
    public int sex = 0;
    public String phone;

    public String graduation_school;
    public String course;
    public String purpose;
    public String targets_results;
    public String parents_contact;

    public String unit;
    public String remark;
    public String addtime;
    public String ctime;
    public String coursename;
    public String apply;
}
