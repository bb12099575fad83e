/*
 * Serializable group of lesson rows that share one time label.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;
import java.util.List;

/**
 * Entity:课表信息
 */
public class PSchedulesListEntity implements Serializable {
    public String time;         // 时间
    public List<PSchedulesListDetailEntity> list;
}
