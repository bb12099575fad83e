/*
 * Serializable record of one teacher; unlike the staff record, status and type are strings here,
 * so they compare as text.
 */
package com.veldato.kezhansas.entity;

import java.io.Serializable;

public class PTeacherEntity implements Serializable{
	public String id;
	public String sid;
	public String desc;
	public String cids;
	public String name;
	public String pic;
	public String smallpic;
	public String phone;
	public String password;
	public String roles;
	public String addtime;
	public String status;
	public String updatetime;
	public String type;
	public String email;
}
