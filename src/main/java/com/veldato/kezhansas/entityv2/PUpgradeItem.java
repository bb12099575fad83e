/*
 * Update details: an availability flag plus download link, title, description, size and time
 * strings.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;

public class PUpgradeItem implements Serializable{

    public int is_update;   //是否有新版本 1 有 0 无
    public String download;
    public String title;
    public String desp;
    public String size;
    public String time;
}
