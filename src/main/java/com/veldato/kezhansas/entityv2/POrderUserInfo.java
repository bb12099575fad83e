/*
 * Serializable holder of six public string fields about a person, with no logic.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;

public class POrderUserInfo implements Serializable{

    public String name;
    public String sex;
    public String phone;
    public String id_number;
    public String family_phone;
    public String city;
}
