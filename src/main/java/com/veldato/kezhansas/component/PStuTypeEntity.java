/*
 * Serializable data holder whose public string and int fields are read and written directly, with
 * no logic of its own.
 */
package com.veldato.kezhansas.component;

import java.io.Serializable;

public class PStuTypeEntity implements Serializable {
    public String add_time;
    public String id;
    public String name;
    public String op_uid;
    public String sid;
    public int status;
    public int type;
    public String update_time;
    public String username;
}
