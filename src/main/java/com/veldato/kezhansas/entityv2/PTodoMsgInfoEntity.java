/*
 * Declares the same eight string fields as PTodoMsgEntity, but as a separate type, so one cannot
 * be used where the other is expected.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;

public class PTodoMsgInfoEntity implements Serializable {

    public String id;
    public String title;
    public String content;
    public String status;
    public String sid;
    public String type;
    public String update_time;
    public String add_time;
}
