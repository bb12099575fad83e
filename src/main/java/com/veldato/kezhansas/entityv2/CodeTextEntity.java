/*
 * Plain holder pairing a text string with an integer code.
 */
package com.veldato.kezhansas.entityv2;

public class CodeTextEntity {
	public String text;

	public int code;
}
