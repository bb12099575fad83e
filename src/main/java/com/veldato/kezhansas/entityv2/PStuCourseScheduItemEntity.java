/*
 * Serializable schedule entry for one lesson: sign state, date, teacher, class, course, start and
 * end time and room, plus a first flag that is explicitly initialised to false.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;

/**
 * entity:学生课表item
 */
public class PStuCourseScheduItemEntity implements Serializable {
	public boolean vIsFirst = false;
	
	public String sign;	
	public String date;
	public String teacher;
	public String class_name;
	public String course_name;
	public String stime;
	public String etime;
	public String classroom;
}
