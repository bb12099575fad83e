/*
 * Count of new orders, kept as a string.
 */
package com.veldato.kezhansas.entity;

import java.io.Serializable;

public class PNewOrderEntity implements Serializable {

    public String count;
}
