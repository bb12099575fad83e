/*
 * Serializable wrapper around a list of type key and name pairs for expense sub-categories.
 */
package com.veldato.kezhansas.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 类说明：流水单个子类出账项目
 */
public class PFlowTypeOutEntity implements Serializable{

    public ArrayList<PTypeItemEntity> typeList;

}
