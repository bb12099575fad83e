/*
 * Holds a single course-type name string.
 */
package com.veldato.kezhansas.entity;

import java.io.Serializable;

public class PModifyTrainTypeEntity implements Serializable {

    public String courname;
}
