/*
 * Top of a three-level department tree: each entry's list holds level-two departments, which in
 * turn hold level-three ones.
 */
package com.veldato.kezhansas.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class PDepartmentEntity implements Serializable {

    public int id;
    public int rootid;
    public int pid;
    public int lvl;
    public String name;
    public String desc;
    public int status;
    public ArrayList<PDepartmentLevelTwoEntity> list;
    public String num;
}
