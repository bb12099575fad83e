/*
 * Department node for a tree built on Node<Integer>. Each Dept exposes its int id, parent id and
 * name through the Node accessors. It answers parent and child questions by comparing ids with
 * another node: child is true when this parentId equals the other node's id, and parent is true
 * when this id equals the other node's parent id.
 */
package com.veldato.kezhansas.entityv2;

public class Dept extends Node<Integer> {
    private int id;
    private int parentId;

    private String name;

    public Dept() {
    }

    public Dept(int id, int parentId, String name) {
        this.id = id;
        this.parentId = parentId;
        this.name = name;
    }

    @Override
    public boolean child(Node node) {
        // The cast unboxes the other node's id, so a null id throws a NullPointerException and a
        // non-Integer id throws a ClassCastException. For example, Dept(5, 2, "a") is a child of a
        // node whose id is 2.
        return parentId == ((Integer) node.get_id());
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getParentId() {
        return parentId;
    }

    @Override
    public Integer get_id() {
        return id;
    }

    @Override
    public String get_label() {
        return name;
    }

    @Override
    public Integer get_parentId() {
        return parentId;
    }

    @Override
    public boolean parent(Node node) {
        return id == ((Integer) node.get_parentId());
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }
}
