/*
 * Serializable contact holding a name, face image, phone and identity label, matching the sample
 * JSON keys.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;

public class PContactsItemEntity implements Serializable {
//    {
//        "name": "",
//        "face": "",
//        "phone": "",
//        "type_name":"" //身份
//    }
    public String name;
    public String face;
    public String phone;
    public String type_name;
}
