/*
 * Serializable to-do message record in which every field, including status, type and timestamps,
 * is kept as a string.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;

public class PTodoMsgEntity implements Serializable{

    public String id;
    public String title;
    public String content;
    public String status;
    public String sid;
    public String type;
    public String update_time;
    public String add_time;
}
