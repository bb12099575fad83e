/*
 * Leaf department record with int ids and level, and the same shape as the upper levels minus
 * children.
 */
package com.veldato.kezhansas.entity;

import java.io.Serializable;

public class PDepartmentLevelThreeEntity implements Serializable {

    public int id;
    public int rootid;
    public int pid;
    public int lvl;
    public String name;
    public String desc;
    public int status;
    public String num;


}
