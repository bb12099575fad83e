/*
 * Serializable province node of the area hierarchy. Its list holds the cities beneath it and stays
 * null until assigned.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Entity:地址省实体
 */
public class PProvinceEntity implements Serializable {
    public String id;  // areaid
    public String name;  // areaname
    public String parentid;  // parentid
    public ArrayList<PCityEntity> list; // 市集合
}
