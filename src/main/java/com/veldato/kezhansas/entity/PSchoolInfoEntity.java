/*
 * School profile that is edited and compared on the client: the copy constructor takes a snapshot,
 * equals checks the main text fields against another copy, and isPicAreaLegal checks that the
 * required images are present. mUrlList and mNetList are client-side lists that start empty and
 * are carried along by the copy.
 */
package com.veldato.kezhansas.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PSchoolInfoEntity implements Serializable {

    /**
     * Values of status_card: 0 not verified, 1 verified, 2 bound.
     */
    public static final int STATUS_CARD_NOT = 0;
    public static final int STATUS_CARD_SUCC = 1;
    public static final int STATUS_CARD_BIND_SUCC = 2;

    /**
     * Values of status.
     */
    public static final int TYPE_NOMAL = 0;  //正常状态
    public static final int TYPE_DEL = 1;    //已经删除

    public String sbname;
    public String name;
    public String address;
    public String desp;
    public String num_teacher;
    public String phone;
    public String contacts;
    public String consult_phone;
    public String logo;
    public String pic_represent;
    public String pic_license;
    public String banner;
    public int status_card; //卡状态：0未验证 1成功 2绑定成功
    public int status;//0(正常)1(已经删除)
    public String represent;
    public ArrayList<PCityEntity> city;
    public ArrayList<String> pic_place;
    public ArrayList<PTrainType> coursetype;
    public ArrayList<PTrainType> train_type;

    // 客户端数据,是否修改
    public List<String> mUrlList = new ArrayList<String>();
    // 客户端数据 服务端存在的图片
    public List<String> mNetList = new ArrayList<String>();

    public PSchoolInfoEntity() {
        super();
    }

    /**
     * Builds a new object from entity; a null entity leaves every field null except the two lists,
     * which stay empty. Each list gets its own new ArrayList holding the same elements, so adding
     * or removing items in the copy does not touch the source.
     */
    public PSchoolInfoEntity(PSchoolInfoEntity entity) {
        if (entity == null) {
            return;
        }

        // An empty sbname is not copied, so the copy keeps null rather than "".
        if (!TextUtils.isEmpty(entity.sbname)) {
            this.sbname = entity.sbname;
        }
        this.name = entity.name;
        this.address = entity.address;
        this.desp = entity.desp;
        this.num_teacher = entity.num_teacher;
        this.phone = entity.phone;
        this.contacts = entity.contacts;
        this.logo = entity.logo;
        this.consult_phone = entity.consult_phone;
        this.pic_represent = entity.pic_represent;
        this.pic_license = entity.pic_license;
        this.banner = entity.banner;
        this.represent = entity.represent;
        this.status_card = entity.status_card;
        this.status = entity.status;

        if (entity.city != null) {
            this.city = new ArrayList<PCityEntity>(entity.city);
        }

        if (entity.pic_place != null) {
            this.pic_place = new ArrayList<String>(entity.pic_place);
        }

        if (entity.train_type != null) {
            this.train_type = new ArrayList<PTrainType>(entity.train_type);
        }

        if (entity.coursetype != null) {
            this.coursetype = new ArrayList<PTrainType>(entity.coursetype);
        }

        if (entity.mUrlList != null) {
            this.mUrlList = new ArrayList<String>(entity.mUrlList);
        }

        if (entity.mNetList != null) {
            this.mNetList = new ArrayList<String>(entity.mNetList);
        }
    }

    /**
     * Compares only sbname, name, address, desp, phone, contacts and logo; a field that is empty
     * on this side matches anything. Example: if this.name is empty and dst.name is "X", name
     * passes, but swapped it fails, so the result depends on which copy is the receiver.
     */
    @Override
    public boolean equals(Object o) {
        PSchoolInfoEntity dst = (PSchoolInfoEntity) o;
        return ((TextUtils.isEmpty(this.sbname)) || (this.sbname.equals(dst.sbname))) &&
                ((TextUtils.isEmpty(this.name)) || (this.name.equals(dst.name))) &&
                ((TextUtils.isEmpty(this.address)) || (this.address.equals(dst.address))) &&
                ((TextUtils.isEmpty(this.desp)) || (this.desp.equals(dst.desp))) &&
                ((TextUtils.isEmpty(this.phone)) || (this.phone.equals(dst.phone))) &&
                ((TextUtils.isEmpty(this.contacts)) || (this.contacts.equals(dst.contacts))) &&
                ((TextUtils.isEmpty(this.logo)) || (this.logo.equals(dst.logo)));
    }

    // 图片区域是否合法
    public boolean isPicAreaLegal() {
        // True only when logo, banner, pic_license and pic_represent are non-empty and pic_place
        // has at least one entry; for example, all four strings set with pic_place empty gives
        // false.
        boolean isLegal = true;
        isLegal = (!TextUtils.isEmpty(logo));
        isLegal = (isLegal && !TextUtils.isEmpty(banner));
        isLegal = (isLegal && (pic_place != null && pic_place.size() > 0));
        isLegal = (isLegal && !TextUtils.isEmpty(pic_license));
        isLegal = (isLegal && !TextUtils.isEmpty(pic_represent));
        return isLegal;
    }
}
