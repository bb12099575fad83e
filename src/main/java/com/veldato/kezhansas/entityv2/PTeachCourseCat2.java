/*
 * Serializable course category node with identity, name, logo variants, ordering and status
 * strings. Its child categories are held as a list of PTeachCourseCat3.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;
import java.util.ArrayList;

public class PTeachCourseCat2 implements Serializable {

    public String type;       //课程类型, 1 体验课，2，长期课
    public String id;
    public String tradeid;
    public String name;        //课程名
    public String pid;
    public String logo;       //图片
    public String m_logo;
    public String s_logo;
    public String seq;
    public String status;
    public ArrayList<PTeachCourseCat3> child;
}
