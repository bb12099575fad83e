/*
 * Permission group with string fields describing the module, controller and action, and its child
 * permission entries in list.
 */
package com.veldato.kezhansas.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class PPermissionListEntity implements Serializable {

    public String id;
    public String name;
    public String rootid;
    public String action;
    public String controller;
    public String desc;
    public String type;
    public String status;
    public String module;
    public String pid;

    public ArrayList<PpermissionEntity> list;


}
