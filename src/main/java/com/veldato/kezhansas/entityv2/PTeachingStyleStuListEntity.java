/*
 * Paged response of students grouped by class. page carries the totals and current page, and list
 * holds one class entry per class.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;
import java.util.List;

public class PTeachingStyleStuListEntity implements Serializable {
    /**
        page:{
              total: 2,
              total_count: 0,
              curr_page: 1
              },
        list:[学生列表]
     */
    public PPageEntity page;
    public List<PTeachingStyleStuClassEntity> list;
}
