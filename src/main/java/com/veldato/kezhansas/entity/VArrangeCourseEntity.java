/*
 * Serializable schedule entry that links several ids with a room and with start and end times, all
 * strings.
 */
package com.veldato.kezhansas.entity;

import java.io.Serializable;

public class VArrangeCourseEntity implements Serializable {
	public String id;
	public String num;
	public String sid;
	public String uid;
	public String cid;
	public String croom;
	public String starttime;
	public String endtime;
}
