/*
 * Maps years of teaching experience between display labels and integer flags 0 to 4. buildList
 * gives the five label and flag pairs from the shortest span to the longest for a picker, and
 * getTypeByName and getNameByType convert between the two forms. Unknown labels fall back to flag
 * 0 and unknown flags turn into an empty string, so a round trip holds only for the five defined
 * values.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Entity:教学相关信息--年限
 */
public class PStaffTeacherYear implements Serializable {
    public static final String YEAR_UNDER_ONE = "1年以内";
    public static final int YEAR_UNDER_ONE_FLAG = 0;
    public static final String YEAR_UNDER_THREE = "1-3年";
    public static final int YEAR_UNDER_THREE_FLAG = 1;
    public static final String YEAR_UNDER_FIVE = "3-5年 ";
    public static final int YEAR_UNDER_FIVE_FLAG = 2;
    public static final String YEAR_UNDER_TEN = "5-10年";
    public static final int YEAR_UNDER_TEN_FLAG = 3;
    public static final String YEAR_ABOVE_TEN = "10年以上";
    public static final int YEAR_ABOVE_TEN_FLAG = 4;

    public String name;
    public int type;

    /**
     * Function: 获取默认列表
     * @return 列表
     */
    public static final List<PStaffTeacherYear> buildList() {
        // Returns a new list on each call. Entries are added in flag order, so index i carries
        // flag i, from 0 for under one year to 4 for over ten years.
        ArrayList<PStaffTeacherYear> list = new ArrayList<>();
        PStaffTeacherYear tmpListModel0 = new PStaffTeacherYear();
        tmpListModel0.name = YEAR_UNDER_ONE;
        tmpListModel0.type = YEAR_UNDER_ONE_FLAG;
        list.add(tmpListModel0);

        PStaffTeacherYear tmpListModel1 = new PStaffTeacherYear();
        tmpListModel1.name = YEAR_UNDER_THREE;
        tmpListModel1.type = YEAR_UNDER_THREE_FLAG;
        list.add(tmpListModel1);

        PStaffTeacherYear tmpListModel2 = new PStaffTeacherYear();
        tmpListModel2.name = YEAR_UNDER_FIVE;
        tmpListModel2.type = YEAR_UNDER_FIVE_FLAG;
        list.add(tmpListModel2);

        PStaffTeacherYear tmpListModel3 = new PStaffTeacherYear();
        tmpListModel3.name = YEAR_UNDER_TEN;
        tmpListModel3.type = YEAR_UNDER_TEN_FLAG;
        list.add(tmpListModel3);

        PStaffTeacherYear tmpListModel4 = new PStaffTeacherYear();
        tmpListModel4.name = YEAR_ABOVE_TEN;
        tmpListModel4.type = YEAR_ABOVE_TEN_FLAG;
        list.add(tmpListModel4);
        return list;
    }

    /**
     * Function: 通过内部定义的name获取对应的type
     * @param name 内部定义的名字
     * @return 对应type
     */
    public static final int getTypeByName(String name) {
        // The default of YEAR_UNDER_ONE_FLAG makes any unmatched label count as under one year.
        // The comparison calls equals on name, so a null name throws NullPointerException. For
        // example, the five to ten years label returns 3.
        int type = YEAR_UNDER_ONE_FLAG;
        if (name.equals(YEAR_UNDER_ONE)) {
            type = YEAR_UNDER_ONE_FLAG;
        } else if (name.equals(YEAR_UNDER_THREE)) {
            type = YEAR_UNDER_THREE_FLAG;
        } else if (name.equals(YEAR_UNDER_FIVE)) {
            type = YEAR_UNDER_FIVE_FLAG;
        } else if (name.equals(YEAR_UNDER_TEN)) {
            type = YEAR_UNDER_TEN_FLAG;
        } else if (name.equals(YEAR_ABOVE_TEN)) {
            type = YEAR_ABOVE_TEN_FLAG;
        }

        return type;
    }

    /**
     * Function: 通过内部定义的type获取对应的name
     * @param type 内部定义的type
     * @return 对应name
     */
    public static final String getNameByType(int type) {
        // Flags 0 to 4 map to their labels. Any other value, such as -1 or 5, leaves the initial
        // empty string.
        String name = "";
        if (type == YEAR_UNDER_ONE_FLAG) {
            name = YEAR_UNDER_ONE;
        } else if (type == YEAR_UNDER_THREE_FLAG) {
            name = YEAR_UNDER_THREE;
        } else if (type == YEAR_UNDER_FIVE_FLAG) {
            name = YEAR_UNDER_FIVE;
        } else if (type == YEAR_UNDER_TEN_FLAG) {
            name = YEAR_UNDER_TEN;
        } else if (type == YEAR_ABOVE_TEN_FLAG) {
            name = YEAR_ABOVE_TEN;
        }

        return name;
    }

}
