/*
 * Role option pairing a display name with its id string.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;

public class VRoleEntity implements Serializable {

	public String strName;

	public String strId;
}
