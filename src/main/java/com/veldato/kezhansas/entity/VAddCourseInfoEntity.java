/*
 * Every value, numeric-looking ones such as tuition, o_tuition, hour and num_enroll included, is
 * held as a string, with pictures in a separate list.
 */
package com.veldato.kezhansas.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 新建编辑课程页面输入数据
 */
public class VAddCourseInfoEntity implements Serializable {
	public String id;
	public String name;
	public String cate2;
	public String cate3;
	public String school;
	public String auto_added;
	public String photos_url;
	public String tuition;
	public String tuition_secret;
	public String o_tuition;
	public String hour;
	public String hour_time;
	public String hour_day;
	public String num_enroll;
	public String desp;
	public ArrayList<String> picList;
}
