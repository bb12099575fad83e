package com.veldato.kezhansas.entityv2;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 首页列表
 */
public class PHomeListEntity implements Serializable {

    /**
     * list stays null until assigned, so check it before iterating.
     */
    public ArrayList<PHomeItemEntity> list;
}
