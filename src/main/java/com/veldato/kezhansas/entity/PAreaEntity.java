/*
 * Area record with id, parent id and name, and no child list.
 */
package com.veldato.kezhansas.entity;

import java.io.Serializable;

/**
 * 区域信息
 *
 */
public class PAreaEntity implements Serializable {

    public String id;
    public String parentid;
    public String name;

}
