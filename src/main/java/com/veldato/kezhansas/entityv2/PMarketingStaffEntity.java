/*
 * Describes one staff member. vIsSelect tracks whether this member is chosen in a selection list.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;

public class PMarketingStaffEntity implements Serializable {

    public String id; // 员工id，添加活动选中用
    public String logo;
    public String name;
    public String phone;
    public boolean vIsSelect;
}
