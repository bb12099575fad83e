/*
 * Job record with string ids and a client-side selection flag.
 */
package com.veldato.kezhansas.entity;

import java.io.Serializable;

public class PJobEntity implements Serializable {

    public String id;
    public String gid;
    public String rootgid;
    public String name;
    public String desc;
    public String status;

    // 客户端数据,是否选中
    public boolean vIsSelect;
}
