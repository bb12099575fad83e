/*
 * Holds a date and time as separate integer fields, each preset from the current clock when the
 * object is built, and renders them in several text formats. Month is stored 1-based. Some
 * formatters zero-pad and others do not, and getLongMilli turns the fields back into epoch
 * milliseconds by parsing text through DateUtil.parseDate.
 */
package com.veldato.kezhansas.entity;

import com.veldato.common.util.DateUtil;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

public class VDateEntity implements Serializable{
	public int year = Calendar.getInstance().get(Calendar.YEAR);
	/**
	 * Calendar.MONTH counts from 0, so 1 is added and January is stored as 1.
	 */
	public int month = (Calendar.getInstance().get(Calendar.MONTH)+1);
	public int date = Calendar.getInstance().get(Calendar.DATE);
	public int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
	public int minute = Calendar.getInstance().get(Calendar.MINUTE);
	public String getDate(){
		String date = "";
		// A day of 0 or less yields just year.month, with no day part.
		if(this.date > 0){
			date = year+"."+month+"."+this.date;
		}else{
			date = year+"."+month;
		}
		return date;
	}
	public String getTime(){
		String hour_minute = "";
		String minute = "";
		// Only the minute is padded here; month, day and hour are not, so hour 9 with minute 5
		// prints as 9:05, not 09:05.
		if(this.minute < 10){
			minute = "0"+this.minute;
		}else{
			minute = "" + this.minute;
		}
		hour_minute = year + "." + month + "." + date + " " + hour + ":"+ minute;
		return hour_minute;
	}
	public String getReqTime(){
		// Nothing is padded here, so minute 5 appears as 5, giving hour:5:00.
		String result = year+"-"+month+"-"+date+" "+hour+":"+minute+":00";
		return result;
	}
	public String getHourAndMinute(){
		String result = "";
		if(hour >= 10){
			result = hour+":";
		}else{
			result = "0"+hour+":";
		}
		if(minute >= 10){
			result += minute;
		}else{
			result += "0"+minute;
		}
		return result;
	}
	public long getLongMilli(){
		// Builds unpadded year-month-day hour:minute text with seconds fixed at 0, then parses it
		// back through DateUtil.parseDate.
		String str = year+"-"+month+"-"+date+" "+hour+":"+minute+":0";
		Date date = DateUtil.parseDate(str);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar.getTimeInMillis();
	}
	public String getRunTime(){
		String time = "";
		// Parts that are 0 or negative are dropped, so month 0 gives only the year followed by 年.
		if(year > 0){
			time += ""+year+"年";
		}
		if(month > 0){
			time += ""+month+"月";
		}
		return time;
	}
	public String getShowTime(){
		// Includes hour and minute by default.
		return getShowTime(true);
	}
	public String getShowTime(boolean ishaveTime){
		String time="",strm=minute+"",strh=hour+"",strd=date+"",strmm=month+"";
		// Pads minute, hour, day and month to two digits while the year is used as is, so hour 9
		// with minute 5 gives 09:05.
		if(minute<10){
			strm = "0"+minute;
		}
		if(hour<10){
			strh = "0"+hour;
		}
		if(date<10){
			strd = "0"+date;
		}
		if(month<10){
			strmm = "0"+month;
		}
		if(ishaveTime){
			time = year+"-"+strmm+"-"+strd+" "+strh+":"+strm;
		}else{
			time = year+"-"+strmm+"-"+strd;
		}
		return time;
	}
}
