/*
 * Top-level category that holds its second-level children in child, so one PCate1Entity carries a
 * two-level tree; toString walks that tree for debug output.
 */
package com.veldato.kezhansas.entity;

import java.util.ArrayList;

/**
 * 一级分类实体
 */

public class PCate1Entity extends PCateEntity {

    public ArrayList<PCate2Entity> child;

    /**
     * Prints the second level only. For id 1, pid 0, name A and one unselected child 5/1/B it
     * gives "[id:1,pid:0,name:A[select:false, id:5, pid:1, name:B],],".
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("[id:").append(this.id);
        sb.append(",pid:").append(this.pid);
        sb.append(",name:").append(this.name);

        // A null or empty child list just skips the loop and leaves only the header.
        if (this.child != null && this.child.size() > 0) {
            for (PCate2Entity entity : this.child) {
                sb.append("[select:").append(entity.isSeleced);
                sb.append(", id:").append(entity.id);
                sb.append(", pid:").append(entity.pid);
                sb.append(", name:").append(entity.name);
                sb.append("],");
            }
        }

        sb.append("],");
        return sb.toString();
    }
}
