package com.veldato.kezhansas.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 新建编辑校区页面输入数据
 */
public class VSchoolInfoEntity implements Serializable {

	public String name;        // 校区名称
	public String sbname;      // 品牌名称
	public String train_type;  // 培训类型
	public String city;        // 所在城市
	public String city2;       // 所属商圈
	public String address;    // 所在地址

	public String contacts;    // 联系人
	public String phone;       // 联系方式
	public String logo;        // logo
	public String compressLogo;    // logo压缩文件地址

	/**
	 * The compressed lists sit next to the originals: compressLogo with logo, and compressPicList
	 * with picList.
	 */
	public List<String> picList;           // 场地照片
	public List<String> compressPicList;   // 场地照片压缩文件地址
}
