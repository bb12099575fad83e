/*
 * Album entry made of an image URL and a selection flag, false by default.
 */
package com.veldato.kezhansas.entity;

import java.io.Serializable;

public class VAblumItemEntity implements Serializable{
    private static final long serialVersionUID = 1L;
	public String url;
	public boolean isSelect = false;
}
