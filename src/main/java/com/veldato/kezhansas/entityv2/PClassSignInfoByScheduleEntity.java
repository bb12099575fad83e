/*
 * Serializable sign-up record holding ids, a type code and name, a contact phone, a creation time
 * and a source.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;

public class PClassSignInfoByScheduleEntity implements Serializable{
    public String id;
    public String csid;
    public String type;
    public String name;
    public String ctime;
    public String phone;
    public String type_name;
    public String source;
}
