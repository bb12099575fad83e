/*
 * Serializable page of student orders with two int counts, num_o and num_s, plus paging data.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;
import java.util.List;

/**
 * entity:学生订单list
 */
public class PStuCourseOrderItemEntity implements Serializable {
	public int num_o;
	public int num_s;
	public PPageEntity page;
	public List<PStuCourseOrderEntity> list;
}
