/*
 * Serializable wrapper around one staff member's base information record.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;

/**
 * Entity:员工基础信息实体
 */
public class PStaffDetailEntity implements Serializable {
    public PStaffDetailBaseInfoEntity userBaseInfo; // 员工基础信息实体
}
