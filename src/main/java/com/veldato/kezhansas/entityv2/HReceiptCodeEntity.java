/*
 * Serializable payment code data holding a path, a pay price and a short name.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;

public class HReceiptCodeEntity implements Serializable{

    public String path;
    public String pay_price;
    public String sb_short_name;
}
