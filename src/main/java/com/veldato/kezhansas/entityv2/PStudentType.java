/*
 * Models a selectable student category, pairing an integer flag with its display name and a
 * selection marker. Two static factories each build a fresh list of these entries. buildList
 * returns all three categories in flag order 0, 1, 2. buildNoAudioTypeList drops the flag 1
 * category and returns only flags 0 and 2.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 创建学员意向
 */
public class PStudentType implements Serializable {

    /**
     * These int flags and the String names below correspond one to one, and the factories pair
     * each name with the flag declared on the same row.
     */
    public static final int TYPE_STU_P_FLAG     = 0;
    public static final int TYPE_BOOKING_FLAG   = 1;
    public static final int TYPE_STU_NROMAL_FLAG= 2;

    public static final String TYPE_STU_P       = "意向学员";
    public static final String TYPE_BOOKING     = "预约学员";
    public static final String TYPE_STU_NROMAL  = "学员";

    public int type;
    public String name;
    /**
     * Neither factory sets isSelect, so every built entry starts false.
     */
    public boolean isSelect;

    public static final List<PStudentType> buildList() {
        List<PStudentType> list = new ArrayList<PStudentType>();
        PStudentType p = new PStudentType();
        p.name = TYPE_STU_P;
        p.type = TYPE_STU_P_FLAG;
        list.add(p);

        PStudentType p2 = new PStudentType();
        p2.name = TYPE_BOOKING;
        p2.type = TYPE_BOOKING_FLAG;
        list.add(p2);

        PStudentType p3 = new PStudentType();
        p3.name = TYPE_STU_NROMAL;
        p3.type = TYPE_STU_NROMAL_FLAG;
        list.add(p3);
        return list;
    }

    /**
     * Same as buildList without the TYPE_BOOKING entry, so a list index is not the type here:
     * index 1 holds type 2.
     */
    public static final List<PStudentType> buildNoAudioTypeList() {
        List<PStudentType> list = new ArrayList<PStudentType>();
        PStudentType p = new PStudentType();
        p.name = TYPE_STU_P;
        p.type = TYPE_STU_P_FLAG;
        list.add(p);

        PStudentType p3 = new PStudentType();
        p3.name = TYPE_STU_NROMAL;
        p3.type = TYPE_STU_NROMAL_FLAG;
        list.add(p3);
        return list;
    }
}
