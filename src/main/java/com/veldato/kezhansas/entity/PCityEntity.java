/*
 * City record that nests its areas in list, under a province's list.
 */
package com.veldato.kezhansas.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 城市信息
 *
 */
public class PCityEntity implements Serializable {

    public String id;
    public String parentid;
    public String name;
    public ArrayList<PAreaEntity> list;
}
