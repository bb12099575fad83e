/*
 * Maps teaching levels between display labels and integer flags 0 to 3. buildList produces the
 * four label and flag pairs for a picker, and getTypeByName and getNameByType convert in each
 * direction, using the same 0 to 3 codes listed for teacher_level in the staff base info. The two
 * lookups are not exact inverses on unknown input: an unknown label maps to flag 0, while an
 * unknown flag maps to an empty string.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Entity:教学相关信息--级别
 */
public class PStaffTeacherLevel implements Serializable {
    public static final String LEVEL_LOW = "初级";
    public static final int LEVEL_LOW_FLAG = 0;
    public static final String LEVEL_MIDDLE = "中级";
    public static final int LEVEL_MIDDLE_FLAG = 1;
    public static final String LEVEL_HIGH = "高级";
    public static final int LEVEL_HIGH_FLAG = 2;
    public static final String LEVEL_SUPER_FINE = "特级";
    public static final int LEVEL_SUPER_FINE_FLAG = 3;

    public String name;
    public int type;

    /**
     * Function: 获取默认列表
     * @return 列表
     */
    public static final List<PStaffTeacherLevel> buildList() {
        // Builds a fresh list on each call, so callers can change it without affecting later
        // calls. The order is low, middle, high, super fine, which matches flag order, so index i
        // holds flag i.
        ArrayList<PStaffTeacherLevel> list = new ArrayList<PStaffTeacherLevel>();
        PStaffTeacherLevel tmpListModel0 = new PStaffTeacherLevel();
        tmpListModel0.name = PStaffTeacherLevel.LEVEL_LOW;
        tmpListModel0.type = PStaffTeacherLevel.LEVEL_LOW_FLAG;
        list.add(tmpListModel0);

        PStaffTeacherLevel tmpListModel1 = new PStaffTeacherLevel();
        tmpListModel1.name = PStaffTeacherLevel.LEVEL_MIDDLE;
        tmpListModel1.type = PStaffTeacherLevel.LEVEL_MIDDLE_FLAG;
        list.add(tmpListModel1);

        PStaffTeacherLevel tmpListModel2 = new PStaffTeacherLevel();
        tmpListModel2.name = PStaffTeacherLevel.LEVEL_HIGH;
        tmpListModel2.type = PStaffTeacherLevel.LEVEL_HIGH_FLAG;
        list.add(tmpListModel2);

        PStaffTeacherLevel tmpListModel3 = new PStaffTeacherLevel();
        tmpListModel3.name = PStaffTeacherLevel.LEVEL_SUPER_FINE;
        tmpListModel3.type = PStaffTeacherLevel.LEVEL_SUPER_FINE_FLAG;
        list.add(tmpListModel3);
        return list;
    }

    /**
     * Function: 通过内部定义的name获取对应的type
     * @param name 内部定义的名字
     * @return 对应type
     */
    public static final int getTypeByName(String name) {
        // Starts from LEVEL_LOW_FLAG so that an unmatched label falls back to 0. The method calls
        // equals on name, so a null argument throws NullPointerException. For example, the middle
        // label yields 1 and any other text yields 0.
        int type = LEVEL_LOW_FLAG;
        if (name.equals(LEVEL_LOW)) {
            type = LEVEL_LOW_FLAG;
        } else if (name.equals(LEVEL_MIDDLE)) {
            type = LEVEL_MIDDLE_FLAG;
        } else if (name.equals(LEVEL_HIGH)) {
            type = LEVEL_HIGH_FLAG;
        } else if (name.equals(LEVEL_SUPER_FINE)) {
            type = LEVEL_SUPER_FINE_FLAG;
        }

        return type;
    }

    /**
     * Function: 通过内部定义的type获取对应的name
     * @param type 内部定义的type
     * @return 对应name
     */
    public static final String getNameByType(int type) {
        // Starts from an empty string, so flags outside 0 to 3 return it. For example, 2 yields
        // the high label and 7 yields an empty string.
        String name = "";
        if (type == LEVEL_LOW_FLAG) {
            name = LEVEL_LOW;
        } else if (type == LEVEL_MIDDLE_FLAG) {
            name = LEVEL_MIDDLE;
        } else if (type == LEVEL_HIGH_FLAG) {
            name = LEVEL_HIGH;
        } else if (type == LEVEL_SUPER_FINE_FLAG) {
            name = LEVEL_SUPER_FINE;
        }

        return name;
    }
}
