/*
 * Leaf course category with an id, a name, a parent pid and a logo string.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;

public class PTeachCourseCat3 implements Serializable {
    public String id;
    public String name;
    public String pid;
    public String logo;
}
