/*
 * Serializable first-level category holding an id, a name, a pid and a list of PCatChildEntity
 * children.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 功能描述:	 分类一级
 */
public class PCatEntity implements Serializable{
    public String id;
    public String name;
    public String pid;
    public ArrayList<PCatChildEntity> child;
}
