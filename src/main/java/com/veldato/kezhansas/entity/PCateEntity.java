/*
 * Base fields id, pid, logo and name, shared by all three category levels.
 */
package com.veldato.kezhansas.entity;

import java.io.Serializable;

/**
 * 分类实体
 */

public class PCateEntity implements Serializable {

    public String id;
    public String pid;
    public String logo;
    public String name;

}
