/*
 * Serializable agency profile: contact, location and image fields as strings, a bank account
 * record that stays null until set, a picture list and a summary string.
 */
package com.veldato.kezhansas.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class VAgencyInfoEntity implements Serializable {
	public String id;
	public String name;

	public String phone;
	public String logo;
	public String sbname;
	public String city;
	public String city2;
	public String train_type;
	public String address;
	public String contacts;
	public String banner;
	public String pic_represent;
	public String pic_license;
	public String tel_service;
	public String photo_url;

	public VBankAccEntity vBankAccEntity = null;
	public ArrayList<String> picList;
	public String mSumary;
}
