/*
 * Named address with latitude and longitude, both 0 by default, and an isLoc flag.
 */
package com.veldato.kezhansas.entity;

import java.io.Serializable;

public class VAddressEntity implements Serializable{
	public String name;
	public String address;
	public double lat = 0;
	public double lng = 0;
	public boolean isLoc = false;
}
