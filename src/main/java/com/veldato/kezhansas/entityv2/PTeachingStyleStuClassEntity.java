package com.veldato.kezhansas.entityv2;

import java.io.Serializable;
import java.util.List;

public class PTeachingStyleStuClassEntity implements Serializable {
    /**
     *          class_name: 六年级1班,
     *          class_id: 4133,
               slist: [学生信息列表]
     */
    public String              class_name;
    public String              class_id;
    /**
     * Select-all flag for the class. Each slist entry keeps its own vIsSelect, and nothing here
     * keeps the two in step.
     */
    public boolean             vIsSelect; //是否全选
    public boolean             vIsExpand; //是否展开收缩 false 收缩 true 展开
    public List<PTeachingStyleStuInfoEntity> slist;
}
