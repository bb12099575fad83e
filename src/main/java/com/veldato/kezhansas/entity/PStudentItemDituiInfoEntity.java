/*
 * Serializable record of a title, user name and address, plus three link flags that all start as
 * false.
 */
package com.veldato.kezhansas.entity;

import java.io.Serializable;

public class PStudentItemDituiInfoEntity implements Serializable {
    public String title;              // 名称
    public String uname;              // 用户名称
    public String address;            // 收货地址
    public boolean islink_action = false;   // 活动链接
    public boolean islink_m = false;        // 资讯链接
    public boolean islink_buy = false;      // 订单链接
}
