/*
 * Plain string holder for a name with its code and remark.
 */
package com.veldato.kezhansas.entityv2;

public class NamedNoteEntity {

    public String name;

    public String code;

    public String remark;

}
