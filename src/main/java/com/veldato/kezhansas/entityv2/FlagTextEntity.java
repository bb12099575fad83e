package com.veldato.kezhansas.entityv2;

/**
 * Holds a value and name pair with a description, extra text and a selected flag.
 */
public class FlagTextEntity {
	public String value;

	public String name;

	public String desc;

	public boolean selected;

	public String extra;
}
