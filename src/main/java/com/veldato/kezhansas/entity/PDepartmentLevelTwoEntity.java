/*
 * Middle department level, nested in PDepartmentEntity.list, whose list holds the level-three
 * departments below it.
 */
package com.veldato.kezhansas.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class PDepartmentLevelTwoEntity implements Serializable {

    public int id;
    public int rootid;
    public int pid;
    public int lvl;
    public String name;
    public String desc;
    public int status;
    public String num;
    public ArrayList<PDepartmentLevelThreeEntity> list;

}
