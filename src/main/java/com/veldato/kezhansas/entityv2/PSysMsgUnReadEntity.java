/*
 * Serializable carrier of a single integer count, which defaults to 0.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;

/**
 * 系统未读消息的条数
 */
public class PSysMsgUnReadEntity implements Serializable {
    public int num;
}
