/*
 * Url string of an uploaded school picture.
 */
package com.veldato.kezhansas.entity;

import java.io.Serializable;

public class PSchoolUploadPicEntity implements Serializable {
    public String url;
}
