/*
 * Wraps BaseListAdapter for PSchedulesListDetailEntity rows and exposes two thin setters that
 * forward to the base class: setList goes to setData and setShowType goes to setFooterMode.
 */
package com.veldato.kezhansas.adapter;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.entityv2.PSchedulesListDetailEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;
import com.veldato.kezhansas.msglist.base.BaseListAdapter;
import com.veldato.kezhansas.msglist.itemview.SchedulesDetailItemView;

import java.util.List;

/**
 * 日历页下方某一天的排课列表，每行一个 SchedulesDetailItemView。
 */
public class ScheduleAdapter extends BaseListAdapter<PSchedulesListDetailEntity> {

    public ScheduleAdapter(List<PSchedulesListDetailEntity> data) {
        super(data);
    }

    @Override
    protected BaseItemView<PSchedulesListDetailEntity> createItemView(PSchedulesListDetailEntity entity) {
        // Row views do not depend on the entity, and they are built with Global.getContext().
        return new SchedulesDetailItemView(Global.getContext());
    }

    /** 换成新的一天的排课，null 表示当天没有 */
    public void setList(List<PSchedulesListDetailEntity> list) {
        // Replacing the data goes entirely through the base class, so any refresh happens there.
        setData(list);
    }

    /** 11：只有条目，不带底部加载栏 */
    public void setShowType(int type) {
        setFooterMode(type);
    }
}
