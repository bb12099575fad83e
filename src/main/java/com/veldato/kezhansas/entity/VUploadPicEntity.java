/*
 * Upload record holding a local URI, a file path and a URL.
 */
package com.veldato.kezhansas.entity;

import java.io.Serializable;

public class VUploadPicEntity implements Serializable{
	public String uri;
	public String filepath;
	public String url;
}
