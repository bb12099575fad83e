package com.veldato.kezhansas.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * School edit data. It has no compressed paths, unlike VSchoolInfoEntity.
 */
public class VSchoolEditInfoEntity implements Serializable {
	public String id;          // 校区ID
	public String name;        // 校区名称
	public String sbname;      // 品牌名称
	public String train_type;  // 培训类型
	public String city;        // 所在城市
	public String address;    // 所在地址

	public String contacts;    // 联系人
	public String phone;       // 联系方式
	public String logo;        // logo
	public String banner;      // 封面图片,列表头图
	public String pic_represent;// 封面图片
	public String pic_license; // 营业执照
	public String photo_url;   // 场地照片

	/**
	 * picList may be null, and it is kept apart from photo_url.
	 */
	public ArrayList<String> picList;
}
