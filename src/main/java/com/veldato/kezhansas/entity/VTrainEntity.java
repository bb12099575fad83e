/*
 * Serializable pair of a training name and its id.
 */
package com.veldato.kezhansas.entity;

import java.io.Serializable;

public class VTrainEntity implements Serializable {
    public String strName;
    public String strId;
 }
