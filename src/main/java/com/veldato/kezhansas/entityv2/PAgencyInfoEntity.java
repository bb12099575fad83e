/*
 * Serializable agency record holding the id, full and short names, head office id, province and
 * city area ids, and address.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;

/**
 * 机构信息
 */
public class PAgencyInfoEntity implements Serializable{
    public String id;
    public String name;
    public String sb_short_name;
    public String orgaid;          // 总部ID

    public String province_areaid; // 省
    public String areaid;          // 市
    public String address;         // 详细地址

}
