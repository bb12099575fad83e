/*
 * Serializable sign search result with times, a name, a QR code and a numeric type.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;

public class PSignSearchEntity implements Serializable {
    public String id;
    public String ctime;
    public String stime;
    public String name;
    public String qrcode;
    public int type;        // 类型

}
