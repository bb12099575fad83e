/*
 * Serializable wrapper around the list of type key and name pairs for income and expense types.
 */
package com.veldato.kezhansas.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 类说明：收支string类型
 */
public class PPayTypeEntity implements Serializable{

    public ArrayList<PTypeItemEntity> payTypeList;

}
