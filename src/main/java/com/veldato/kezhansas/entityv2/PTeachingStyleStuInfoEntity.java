/*
 * Serializable student entry for teaching style sharing, with student and class identity strings.
 * Its vIsSelect flag starts false.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;

public class PTeachingStyleStuInfoEntity implements Serializable {
    /**
     *  name: 学生姓名,
        student_id: 学生id,
        class_id: 4133,
        class_name: 六年级1班,
     */
    public String name;
    public String student_id;
    public String class_id;
    public String class_name;
    public boolean vIsSelect;
}
