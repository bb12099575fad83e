/*
 * Serializable district record matching the sample JSON in the class: id, name, comma-joined city
 * and district names, and parent id.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;

public class PAreaEntity implements Serializable{
    //            {
    //                "id":"14376","name":"东城区",
    //                "joinname":"北京市,东城区",
    //                "parentid":"1002"
    //            },
    public String id;
    public String name;
    public String joinname;
    public String parentid;
}
