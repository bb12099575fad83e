/*
 * Serializable pair of a user id and a cookie string, with no behaviour.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;

public class PRegEntity implements Serializable {
	public String id;     // userid
	public String cookie; // cookie
}
