/*
 * Serializable second-level category holding an id, a name, the parent id pid, a logo and a
 * selection flag.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;

/**
 * 功能描述: 分类 子集
 */
public class PCatChildEntity implements Serializable{
    public String id;
    public String name;
    public String pid;
    public String logo;
    public boolean isSelect;
}
