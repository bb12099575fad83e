package com.veldato.kezhansas.entity;

import java.io.Serializable;

/**
 * 类说明：流水收支类型
 */
public class PTypeItemEntity implements Serializable{

    // 类型
    public String typeKey;

    // 名字
    public String typeName;

}
