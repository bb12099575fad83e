/*
 * Holds the department list as plist, made of PDepartmentEntity items.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;
import java.util.ArrayList;

public class PDepartmentListEntity implements Serializable {

    public ArrayList<PDepartmentEntity> plist;
}
