/*
 * Serializable holder for a single QR code string, with no behaviour.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;

public class AgencyQrCodeEntity implements Serializable{
    public String qrcode;
}
