/*
 * Holds an id, a cookie string and whether an account exists.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;

public class UserActiveEntity  implements Serializable {

    public String id;
    public String cookie;
    public boolean hasAccount;

}
