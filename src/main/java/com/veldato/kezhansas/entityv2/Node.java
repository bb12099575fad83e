/*
 * Keeps the tree links and view state that every node shares, while identity and parent-child
 * matching come from subclasses. Callers fill the children list through get_childrenList and set
 * the parent pointer separately, so the two links must be kept in step. Because the list starts
 * empty, a node counts as a leaf until children are added.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 部门树的节点。子类给出自己的 id、父 id、名称，以及两节点间的父子判断；
 * 树由 NodeTreeBuilder 连起来，TreeNodeAdapter 负责展开、收起和选中。
 */
public abstract class Node<T> implements Serializable {

    /** 是否被选中（界面状态） */
    public boolean vIsSelect;

    private Node _parent;
    private List<Node> _childrenList = new ArrayList<Node>();
    private boolean isExpand;
    /** 图标资源，-1 表示不显示 */
    private int _icon = -1;

    public abstract T get_id();

    public abstract T get_parentId();

    public abstract String get_label();

    /** 本节点是 node 的父节点 */
    public abstract boolean parent(Node node);

    /** 本节点是 node 的子节点 */
    public abstract boolean child(Node node);

    public List<Node> get_childrenList() {
        return _childrenList;
    }

    public Node get_parent() {
        return _parent;
    }

    public void set_parent(Node parent) {
        this._parent = parent;
    }

    public boolean isRoot() {
        return _parent == null;
    }

    public boolean isLeaf() {
        return _childrenList.isEmpty();
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setIsExpand(boolean isExpand) {
        this.isExpand = isExpand;
    }

    public int get_icon() {
        return _icon;
    }

    public void set_icon(int icon) {
        this._icon = icon;
    }

    /** 根节点为 1，往下每层加 1 */
    public int get_level() {
        // Walks up the parent chain recursively: a child of a child of the root returns 3.
        return _parent == null ? 1 : _parent.get_level() + 1;
    }
}
