/*
 * Serializable quick reply holding its text content and a String id.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;

public class HQuicklyReplyEntity implements Serializable{
    /**
     * {"content":"顶","id":"6"}
     */
    public String content;
    public String id;
}
