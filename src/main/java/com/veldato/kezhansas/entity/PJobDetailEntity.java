/*
 * Job with its plist permission entries, all ids kept as strings.
 */
package com.veldato.kezhansas.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class PJobDetailEntity implements Serializable {

    public String id;
    public String gid;
    public String rootgid;
    public String name;
    public String desc;
    public String status;
    public ArrayList<PpermissionEntity> plist;
}
