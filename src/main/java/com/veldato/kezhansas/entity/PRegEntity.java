/*
 * Account id and cookie.
 */
package com.veldato.kezhansas.entity;

import java.io.Serializable;

/**
 * 注册返回数据
 *
 */
public class PRegEntity implements Serializable {
    public String id;
    public String cookie;
}
