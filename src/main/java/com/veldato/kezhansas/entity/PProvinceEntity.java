/*
 * Province record that nests its cities in list, each city holding its areas.
 */
package com.veldato.kezhansas.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 省信息
 *
 */
public class PProvinceEntity implements Serializable {

    public String id;
    public String parentid;
    public String name;
    public ArrayList<PCityEntity> list;
}
