/*
 * Bank account record for payouts: holder name, bank and branch, province and city names with
 * their ids, account number, card type and representative details.
 */
package com.veldato.kezhansas.entity;

import java.io.Serializable;

/**
 * 银行账户信息
 *
 */
public class PBankAccInfoEntity implements Serializable {

    /**
     * status_card : 卡状态：0未验证 1成功 2绑定成功
     */

    public String license_id;
    public String fullname;
    public String bank_id;
    public String bank_name;
    public String bank_province;
    public String bank_province_id;
    public String bank_city;
    public String bank_city_id;
    public String bank_account;
    public String bank_name_detail;
    /**
     * Its 0, 1 and 2 values line up with the STATUS_CARD_ constants in PSchoolInfoEntity.
     */
    public int status_card;
    public int cardtype;
    public String represent;
    public String represent_idcard;
}
