/*
 * Wraps one page of system messages as PSysMsgEntity items, with paging info.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 消息
 */
public class PMsgEntity implements Serializable {

    public ArrayList<PSysMsgEntity> list;
    public PPageEntity page;
}
