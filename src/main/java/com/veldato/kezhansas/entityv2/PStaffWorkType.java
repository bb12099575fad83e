/*
 * Maps employment types (full time, part time, internship) between display labels and integer
 * flags. buildList supplies the three pairs for a picker, and the two static lookups convert in
 * either direction. Unknown labels default to full time (0) and unknown flags to an empty string.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 在职类型
 */
public class PStaffWorkType implements Serializable {
    public static final String TYPE_FULL_TIME = "全职";
    public static final int TYPE_FULL_TIME_FLAG = 0;
    public static final String TYPE_PART_TIME_JOB = "兼职";
    public static final int TYPE_PART_TIME_JOB_FLAG = 1;
    public static final String TYPE_INTERNSHIP = "实习";
    /**
     * Internship uses flag 3, so flag 2 has no label and getNameByType(2) returns an empty string.
     */
    public static final int TYPE_INTERNSHIP_FLAG = 3;

    public String name;
    public int type;

    /**
     * Function: 获取默认列表
     * @return 列表
     */
    public static final List<PStaffWorkType> buildList() {
        // Returns a new list on each call, in the order full time, part time, internship. Because
        // the internship flag is 3, list position and flag differ for the last entry: it sits at
        // index 2 but carries flag 3.
        ArrayList<PStaffWorkType> list = new ArrayList<>();
        PStaffWorkType tmpListModel0 = new PStaffWorkType();
        tmpListModel0.name = TYPE_FULL_TIME;
        tmpListModel0.type = TYPE_FULL_TIME_FLAG;
        list.add(tmpListModel0);

        PStaffWorkType tmpListModel1 = new PStaffWorkType();
        tmpListModel1.name = TYPE_PART_TIME_JOB;
        tmpListModel1.type = TYPE_PART_TIME_JOB_FLAG;
        list.add(tmpListModel1);

        PStaffWorkType tmpListModel2 = new PStaffWorkType();
        tmpListModel2.name = TYPE_INTERNSHIP;
        tmpListModel2.type = TYPE_INTERNSHIP_FLAG;
        list.add(tmpListModel2);
        return list;
    }

    /**
     * Function: 通过内部定义的name获取对应的type
     * @param name 内部定义的名字
     * @return 对应type
     */
    public static final int getTypeByName(String name) {
        // name must not be null, since equals is called on it. Unmatched text returns the full
        // time flag 0.
        int type = TYPE_FULL_TIME_FLAG;
        if (name.equals(TYPE_FULL_TIME)) {
            type = TYPE_FULL_TIME_FLAG;
        } else if (name.equals(TYPE_PART_TIME_JOB)) {
            type = TYPE_PART_TIME_JOB_FLAG;
        } else if (name.equals(TYPE_INTERNSHIP)) {
            type = TYPE_INTERNSHIP_FLAG;
        }

        return type;
    }

    /**
     * Function: 通过内部定义的type获取对应的name
     * @param type 内部定义的type
     * @return 对应name
     */
    public static final String getNameByType(int type) {
        // Flags 0, 1 and 3 yield labels. Flag 2, or any other value, yields an empty string.
        String name = "";
        if (type == TYPE_FULL_TIME_FLAG) {
            name = TYPE_FULL_TIME;
        } else if (type == TYPE_PART_TIME_JOB_FLAG) {
            name = TYPE_PART_TIME_JOB;
        } else if (type == TYPE_INTERNSHIP_FLAG) {
            name = TYPE_INTERNSHIP;
        }

        return name;
    }
}
