/*
 * Serializable marketing event record holding ids, a title, a link URL and a creation time.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;

public class PAddMarketingEventEntity implements Serializable {
    public String id;
    public String sid;
    public String ss_uid;
    public String title;
    public String linkurl;
    public String ctime;
}
