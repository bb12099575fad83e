/*
 * Pairs an agency type code with its name.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;

public class VAgenPropertyEntity implements Serializable {
    public int type;
    public String name;

    /**
     * Each call returns a new entity with type 0 and the main-school name.
     */
    public static final VAgenPropertyEntity buildMainAgency(){
        VAgenPropertyEntity main = new VAgenPropertyEntity();
        main.type = 0;
        main.name = "总校";
        return main;
    }
}
