/*
 * Serializable selectable category holding an int item, a name and a checked flag.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;

public class CourseCategoryEntity implements Serializable{
    public int item;
    public String name;
    public boolean isChecked;
}
