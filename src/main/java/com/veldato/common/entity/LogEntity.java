/*
 * Plain serializable record of five public string fields, with no methods or checks.
 */
package com.veldato.common.entity;

import java.io.Serializable;

public class LogEntity implements Serializable{

    public String url;
    public String req;
    public String rsp;
    public String time;
    public String refer;
}
