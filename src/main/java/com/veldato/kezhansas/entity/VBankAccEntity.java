/*
 * Serializable bank account record with account number, license, holder names and nested bank,
 * province, city and branch selections, each null until chosen.
 */
package com.veldato.kezhansas.entity;

import java.io.Serializable;

public class VBankAccEntity implements Serializable {
    public String id;
    public String strBankNo;
    public String buslince;
    /**
     * Has no initializer, so it starts at 0, which matches neither BANK_PUBLIC (3) nor
     * BANK_PRIVATE (4).
     */
    public int cardtype;
    public String fullname;
    public String name;

    public PBankEntity bank = null;
    public PBankProviceEntity bankProvince = null;
    public PBankProviceEntity bankCity = null;
    public PBankBranchEntity bankBranch = null;

    public static final int BANK_PRIVATE = 4;    // 私行
    public static final int BANK_PUBLIC = 3;    // 对公
}
