/*
 * Holds the course logo and link shown on a marketing browse page.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;

public class PMarketingBrowsePageCourseDataEntity implements Serializable {

    public String logo;
    public String linkurl;
}
