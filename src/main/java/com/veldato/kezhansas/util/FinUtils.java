/*
 * Prepares finance entries for display. getTopItems copies the header periods into a new list and
 * writes each item's index into its pos field, changing the passed items. markItems walks the
 * entries once, remembering the last day and the last year seen. A day or year therefore counts as
 * starting a group only when it differs from the previous entry of its own kind, so entries of one
 * day must be adjacent to group together.
 */
package com.veldato.kezhansas.util;

import com.veldato.kezhansas.entity.PFinItemEntity;
import com.veldato.kezhansas.entity.PTopItemEntity;
import com.veldato.kezhansas.entity.VDateEntity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 财务统计数据的整理
 */
public class FinUtils {

    /**
     * 头部翻页用的周期列表，pos 为所在位置；没有数据时为空列表
     */
    public static List<PTopItemEntity> getTopItems(List<PTopItemEntity> toplist) {
        List<PTopItemEntity> items = new ArrayList<>();
        // A null input gives an empty list, not null.
        if (toplist != null) {
            for (PTopItemEntity item : toplist) {
                item.pos = items.size();
                items.add(item);
            }
        }
        return items;
    }

    /**
     * 填写流水的显示字段：
     * 有交易时间的，vDate 为日、vWeekData 为星期(1-7，周一为1)，同一天的第一条 isFirst，其后的为连续记录；
     * 年统计(无时间)的，vTitle 为 "M月"，每年第一条 isVFirst
     */
    public static void markItems(List<PFinItemEntity> list) {
        if (list == null) {
            return;
        }
        String lastDay = null;
        int lastYear = -1;
        for (PFinItemEntity item : list) {
            // Entries whose time does not parse are treated as yearly statistics and handled in
            // the else branch.
            VDateEntity date = FormatUtil.parseDate(item.time);
            if (date != null) {
                Calendar c = Calendar.getInstance();
                c.set(date.year, date.month - 1, date.date);
                // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so this gives 0 for Sunday,
                // which the next step maps to 7.
                int week = c.get(Calendar.DAY_OF_WEEK) - 1;
                item.vDate = date.date;
                item.vWeekData = week == 0 ? 7 : week;
                // lastDay starts as null, so the first dated entry is always marked first.
                item.isFirst = !date.getDate().equals(lastDay);
                item.vIsContinue = !item.isFirst;
                lastDay = date.getDate();
            } else {
                item.vTitle = item.month + "月";
                // lastYear starts at -1, so the first yearly entry is always marked first. Dated
                // entries between yearly ones do not reset it.
                item.isVFirst = item.year != lastYear;
                lastYear = item.year;
            }
        }
    }
}
