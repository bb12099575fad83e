/*
 * Serializable pair of QR code strings, one for courses and one for signing.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;

public class HAgencyCodeEntity implements Serializable{
    public String course_qrcode;
    public String sign_qrcode;
}
