/*
 * Serializable holder that carries only the branch school id, sid.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;

public class PAgencyInfoSubmit implements Serializable{
    public String sid;              // 分校ID
}
