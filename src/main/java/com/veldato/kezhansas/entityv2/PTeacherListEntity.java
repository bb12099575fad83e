/*
 * Serializable teacher list entry with id, name, phone, a work type code and its label, and the
 * subject gid entries attached to the teacher.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;
import java.util.List;

public class PTeacherListEntity implements Serializable {
    public String id;            //教师id
    public String name;          //教师名字
    public String phone;
    public String worktype;      //分类(1.全职 2.兼职)
    public String worktype_name; //分类中文名(1.全职 2.兼职)
    public List<PTeacherListGidEntity> gids;//科目gids
}
