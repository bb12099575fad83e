/*
 * Collects the home-page data: account type, pending counts, to-do items, appointments awaiting
 * return visits and service flags. buildHomeGridData supplies the fixed order of grid item type
 * codes.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页实体
 */
public class PHomeEntity implements Serializable {

    public static final int TYPE_MAIN = 0; //主账号
    public static final int TYPE_BRANCH = 1; //分支账号
    public static final int TYPE_JOIN = 2; //加盟账号
    /**
     * taskStatus is meant to hold one of these four codes, running from 0 for unfinished to 3 for
     * all done.
     */
    public static final int TASK_STATUS_UNDO = 0; // 未完待办
    public static final int TASK_STATUS_STEP_FIRST = 1; // 新手待办状态
    public static final int TASK_STATUS_STEP_SECOND = 2; // 新手待办状态
    public static final int TASK_STATUS_ALL = 3; // 所有待办完成

    public boolean isCompact;
    public int type; // 类型 0:主账号端, 1:分支账号端, 2:加盟账号端
    public PHomeCntEntity waitCount; // 待处理数量
    public PHomeListEntity todo; // 待处理
    public List<PHomeBooksEntity> todo_books; // 待回访
    public int serverStatus; // 服务状态 1:过期，0:没过期

    public int un_book_nums; // 未完成待办

    public int financeService; // 财务中心服务

    public int taskStatus;

    // 首页宫格项类型列表
    public static final List<Integer> buildHomeGridData() {
        List<Integer> list = new ArrayList<Integer>();
        list.add(9);
        list.add(5);
        list.add(10);
        list.add(4);
        list.add(7);
        list.add(11);
        return list;
    }

}
