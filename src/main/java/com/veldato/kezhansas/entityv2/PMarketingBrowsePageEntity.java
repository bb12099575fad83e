/*
 * Assembles a marketing browse page: its link, course and school blocks, the school's event list
 * and an int trial flag.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;
import java.util.List;

public class PMarketingBrowsePageEntity implements Serializable {

    public String linkurl;
    public PMarketingBrowsePageCourseDataEntity course;
    public PMarketingBrosePageAgencyDateEntity school;
    public List<PAgencyInnerEventEntity> schoolActive;
    public int isaudtion; // 试听
}
