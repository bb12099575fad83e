/*
 * Role with id, group ids, name, description and status, all strings.
 */
package com.veldato.kezhansas.entity;

import java.io.Serializable;

public class PRoleEntity implements Serializable {

    public String id;
    public String rootgid;
    public String gid;
    public String name;
    public String desc;
    public String status;

}
