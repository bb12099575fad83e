/*
 * Serializable wrapper holding one integer count, which defaults to 0.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;

public class PTodaySaleNumEntity implements Serializable{
    public int num;     //今日销售客源数
}
