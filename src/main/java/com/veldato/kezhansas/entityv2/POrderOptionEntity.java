/*
 * Pairs a display name with an int id for one order option.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;

/**
 * 订单选项列表 如：机构下定
 */
public class POrderOptionEntity implements Serializable {

    public String name;
    public int id;
}
