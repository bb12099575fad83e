package com.veldato.kezhansas.entityv2;

import java.io.Serializable;

/**
 * 省市区实体类（用于js ==> Java）
 * */
public class VCityEntity implements Serializable {
	public String areaId; // 区域id

	public String areaName; // 区域名

	public String cityId; //市id

	public String cName; // 市名

	public String provinceId; //省id

	public String pName; // 省名

	/**
	 * A missing part prints as "null": with cName unset the result is "P-null-A".
	 */
	@Override
	public String toString() {
		return pName + "-" + cName + "-" + areaName;
	}
}
