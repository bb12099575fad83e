/*
 * Groups system message items under the year and month they belong to.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 系统消息
 */
public class PSysMsgEntity implements Serializable {
    public int      year;
    public int      month;
    public ArrayList<PMsgItemEntity> list;
}
