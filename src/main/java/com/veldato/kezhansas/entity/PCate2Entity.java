/*
 * Second-level category with a selection flag and its third-level children; equals and toString
 * are based on the inherited fields only.
 */
package com.veldato.kezhansas.entity;

import java.util.ArrayList;

/**
 * 2级分类实体
 */

public class PCate2Entity extends PCateEntity {

    public boolean isSeleced;       // 2级分类 是否选中
    public ArrayList<PCate3Entity> child;

    /**
     * Two entries are equal when id, pid, name and logo all match. isSeleced and child are
     * ignored, so a selected and an unselected copy of the same category count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o instanceof PCate2Entity) {
            PCate2Entity dst = (PCate2Entity) o;
            return (this.id.equals(dst.id)) && this.pid.equals(dst.pid) && this.name.equals(dst.name) && this.logo.equals(dst.logo);
        }
        return false;
    }

    /**
     * Leaves out logo, selection and children.
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("id:").append(this.id).append(",pid:").append(this.pid).append(",name:").append(this.name);

        return sb.toString();
    }
}
