/*
 * Records one person's sign-up details gathered by a marketing event, with the assigned sales
 * adviser. All values are strings.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;

public class PMarketingEventGatherInformationEntity implements Serializable {

    public String message; // 留言
    public String phone; // 电话
    public String sex;
    public String birthday;
    public String id; // 自己id
    public String ctime; // 报名时间
    public String name; // 用户名
    public String ss_uid; // 销售顾问id
    public String uname; // 销售顾问名
}
