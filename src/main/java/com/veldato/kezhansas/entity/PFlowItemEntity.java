/*
 * Visitor-flow counts, all kept as strings.
 */
package com.veldato.kezhansas.entity;

import java.io.Serializable;

// 客流量
public class PFlowItemEntity implements Serializable {

    public String in;

    public String number;

    public String out;

    public String sum;


}
