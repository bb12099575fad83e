/*
 * Serializable record of a student's name, course, start time, phone, id and icon, all strings.
 */
package com.veldato.kezhansas.entity;

import java.io.Serializable;

public class PStudentEntity implements Serializable {
    public String studentName;
    public String courseName;
    public String startTime;
    public String phone;
    public String studentId;
    public String icon;
}
