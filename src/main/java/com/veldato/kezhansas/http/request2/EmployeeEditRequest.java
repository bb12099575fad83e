/*
 * Builds an employee edit call from public fields: every string field is optional and sent only
 * when non-empty, while the three int fields are always sent.
 */
package com.veldato.kezhansas.http.request2;

import android.text.TextUtils;

import com.veldato.kezhansas.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 员工编辑
 */
public class EmployeeEditRequest extends BaseRequest {

	public String id;			//用户ID
	public String name;			//用户名
	public String phone;		//电话
	public int worktype;	//职位类型
	/**
	 * gids, rids and cids are each passed through as a single string; this class does not split or
	 * join them.
	 */
	public String	 gids;		//分组IDS
	public String	 rids;		//角色ID
	public String	 cids;		//课程IDS
	public int	teacherLevel; 	//教师级别
	public int	teacherYear;
	public String	 teacherYstime;
	public String	 pic;	//员工图片
	public String	 desc;	//个人简介
	
	@Override
	public String getApiPath() {
		return "/app/Employee/edit";
	}

	@Override
	public Map<String, Object> getParams() {
		Map<String, Object> params = new HashMap<String, Object>();
		
		if(!TextUtils.isEmpty(id))params.put("id", id);
		if(!TextUtils.isEmpty(name))params.put("name", name);
		if(!TextUtils.isEmpty(phone))params.put("phone", phone);
		if(!TextUtils.isEmpty(gids))params.put("gids", gids);
		if(!TextUtils.isEmpty(rids))params.put("rids", rids);
		if(!TextUtils.isEmpty(cids))params.put("cids", cids);
		if(!TextUtils.isEmpty(teacherYstime))params.put("teacher_ystime", teacherYstime);
		if(!TextUtils.isEmpty(desc))params.put("desc", desc);
		if(!TextUtils.isEmpty(pic))params.put("pic", pic);
		// The int fields have no unset marker, so a caller that leaves worktype, teacherLevel or
		// teacherYear alone sends 0 for each.
		params.put("worktype", worktype);
		params.put("teacher_level", teacherLevel);
		params.put("teacher_year", teacherYear);
		
		return params;
	}

}
