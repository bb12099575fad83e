/*
 * Holds a cookie string and an int count.
 */
package com.veldato.kezhansas.entity;

import java.io.Serializable;

public class PModifyPwdEntity implements Serializable {

    public String cookie;
    public int num;
}
