/*
 * Describes one follow-up record for a student. It pairs each intention and progress id with its
 * display text and records who followed up and when.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;

/**
 * 跟踪记录实体
 */
public class PFollowRecordEntity implements Serializable {

    public String id;                 //跟序记录id

    public String student_id;         //学生id

    /**
     * The id and the text travel as a pair. Update both together so the shown text matches the
     * stored id.
     */
    public String intention_id;       //意向状态
    public String intention_text;     //意向状态文字

    public String progress_id;        //跟踪进度id
    public String progress_text;      //跟踪进度文字

    public String result;

    public int status;

    public String time;

    public String follow_uid;         //跟踪人id
    public String follow_name;        //跟踪人名称

    public String remark;             //备注

    public String op_uid;             //操作人id

    public String sid;

    public String add_time;

    public String update_time;

    public String index;              //索引

}
