/*
 * Department data that also serves as a tree node. It is identified by its string id and linked
 * upward through pid.
 */
package com.veldato.kezhansas.entityv2;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * 部门（/app/school/grouplist 的 plist 项），list 是下一级部门。
 * 作为部门树的节点，以 id / pid 认父子。
 */
public class PDepartmentEntity extends Node<String> {

    public String id;
    public String pid;
    public int lvl;
    public String name;
    public ArrayList<PDepartmentEntity> list;

    @Override
    public String get_id() {
        return id;
    }

    @Override
    public String get_parentId() {
        return pid;
    }

    @Override
    public String get_label() {
        return name;
    }

    @Override
    public boolean parent(Node node) {
        // The other node's parent id is turned into text with String.valueOf before comparing, so
        // nodes whose ids are not strings can still match.
        return TextUtils.equals(id, String.valueOf(node.get_parentId()));
    }

    @Override
    public boolean child(Node node) {
        // Mirrors parent: this node's pid is compared with the other node's id as text.
        return TextUtils.equals(pid, String.valueOf(node.get_id()));
    }
}
