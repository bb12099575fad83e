/*
 * Backs a list of LogEntity records with the shared BaseListAdapter, which keeps the data; each
 * row is drawn by a LogItemView.
 */
package com.veldato.kezhansas.adapter;

import com.veldato.common.app.Global;
import com.veldato.common.entity.LogEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;
import com.veldato.kezhansas.msglist.base.BaseListAdapter;
import com.veldato.kezhansas.msglist.itemview.LogItemView;

import java.util.List;

public class LogAdapter extends BaseListAdapter<LogEntity> {
    public LogAdapter(List<LogEntity> data) {
        super(data);
    }
    /**
     * Creates the row view from the Global application context without looking at the record
     * passed in.
     */
    @Override
    protected BaseItemView<LogEntity> createItemView(LogEntity data) {
        return new LogItemView(Global.getContext());
    }
}
