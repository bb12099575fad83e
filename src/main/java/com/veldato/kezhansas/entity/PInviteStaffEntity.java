/*
 * Staff-invite card data: name, logo, description and url.
 */
package com.veldato.kezhansas.entity;

import java.io.Serializable;

public class PInviteStaffEntity implements Serializable {

    public String name;
    public String logo;
    public String desc;
    public String url;
}
