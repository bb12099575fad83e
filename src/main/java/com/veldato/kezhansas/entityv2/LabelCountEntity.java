/*
 * Plain holder pairing a text label with an integer count.
 */
package com.veldato.kezhansas.entityv2;

public class LabelCountEntity {
	public int count;

	public String label;
}
