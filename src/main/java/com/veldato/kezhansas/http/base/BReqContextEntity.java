/*
 * Serializable object a request carries and each task copies into its response.
 */
package com.veldato.kezhansas.http.base;

import java.io.Serializable;

public class BReqContextEntity implements Serializable {

    public String type;

}
