/*
 * Serializable permission node whose _child list holds nested permissions of the same type,
 * forming a tree below this node.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;
import java.util.ArrayList;

public class PRoleDetailPermissionEntity implements Serializable {

    public String action;               // 权限操作方法
    public String pid;                  // 父权限id
    public String status;               // 权限状态
    public String controller;           // 权限控制器
    public String type;
    public String rootid;               // 始祖权限id
    public String style_control;
    public String name;                 // 权限名称
    public String id;
    /**
     * sort is a String, so ordering by it compares text unless it is parsed first.
     */
    public String sort;
    public String desc;
    public String module;

    public String sid;

    /**
     * This is null until assigned, so recursive walks must check it before descending.
     */
    public ArrayList<PRoleDetailPermissionEntity> _child;   // 子权限
}
