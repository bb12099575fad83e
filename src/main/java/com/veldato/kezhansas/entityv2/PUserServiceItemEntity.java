package com.veldato.kezhansas.entityv2;

import java.io.Serializable;

public class PUserServiceItemEntity implements Serializable{

    public String id;
    public int    status;       //服务开放状态 1 开放 0 未开放
    /**
     * Kept apart from status: a service can be open but not activated for the school, so check
     * both.
     */
    public int    school_service_status; //服务开通状态  1 开通 0 未开通
    public String service_id;
    public String service_name;       //服务名称
    public String valid_stime;   //有效服务开始时间
    public String  valid_etime;
    public int    service_type; //服务类型

}
