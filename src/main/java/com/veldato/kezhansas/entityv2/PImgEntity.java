package com.veldato.kezhansas.entityv2;

import java.io.Serializable;

/**
 * Holds an image both as raw bytes and as a string field.
 */
public class PImgEntity implements Serializable {

    public byte[] imgStream;
    public String image;
}
