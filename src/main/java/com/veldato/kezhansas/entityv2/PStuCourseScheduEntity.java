/*
 * Serializable page of student schedule items, with the same num_o and num_s counts and paging
 * data.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;
import java.util.List;

/**
 * entity:学生课表list
 */
public class PStuCourseScheduEntity implements Serializable {
	public int num_o;
	public int num_s;
	public PPageEntity page;
	public List<PStuCourseScheduItemEntity> list;
}
