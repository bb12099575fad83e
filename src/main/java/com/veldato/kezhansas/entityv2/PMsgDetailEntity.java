package com.veldato.kezhansas.entityv2;

import java.io.Serializable;

/**
 * 消息详情
 */
public class PMsgDetailEntity implements Serializable {

    public String msg_id;
    public String id;
    public String title;
    /**
     * content holds HTML, so render it rather than show it as plain text.
     */
    public String content; // 消息内容 HTML
    public String time; // 时间
    public int type; // 消息类别 0:系统，1：私信
}
