/*
 * Holds the school logo and link shown on a marketing browse page.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;

public class PMarketingBrosePageAgencyDateEntity implements Serializable {

    public String logo;
    public String linkurl;
}
