/*
 * Serializable student order row. status and pay_status are int codes, each with a matching
 * description String alongside it.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;

/**
 * entity:学生订单item
 */
public class PStuCourseOrderEntity implements Serializable {
	public String course_name;
	public String order_price;
	public String orderid;
	public int status;              // 订单状态
	public int pay_status;
	public String date;
	public String salesperson;
	public String status_desp;
	public String pay_status_desp;
}
