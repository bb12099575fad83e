/*
 * Serializable invite data holding the message content, invite URL and school name.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;

public class PAgencyInviteEntity implements Serializable{
    public String content;
    public String inviteUrl;
    public String schoolName;
}
