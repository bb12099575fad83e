/*
 * Bank branch record with id, short name and full name.
 */
package com.veldato.kezhansas.entity;

import java.io.Serializable;

/**
 * 支行
 *
 */
public class PBankBranchEntity implements Serializable {

    public String id;
    public String name;
    public String fullname;
}
