/*
 * Serializable city record matching the sample JSON in the class, with its districts held as
 * PAreaEntity items in list.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;
import java.util.ArrayList;

public class PCityEntity implements Serializable {
    //            {"id":"3","name":"上海市","parentid":"1",
    //                "list":[
    //                {"id":"14392","name":"黄浦区","joinname":"上海市,黄浦区","parentid":"3"}]
    //            },
    public String id;
    public String name;
    public String parentid;

    public ArrayList<PAreaEntity> list;
}
