/*
 * Lists PpermissionEntity rows as PerItemView views. Each new row gets the PerformCallback stored
 * here as its selection-change listener, so setChangeListener must be called before the rows are
 * created for them to report changes.
 */
package com.veldato.kezhansas.adapter;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.entity.PpermissionEntity;
import com.veldato.kezhansas.listener.PerformCallback;
import com.veldato.kezhansas.msglist.base.BaseItemView;
import com.veldato.kezhansas.msglist.base.BaseListAdapter;
import com.veldato.kezhansas.msglist.itemview.PerItemView;

import java.util.ArrayList;

public class PerAdapter extends BaseListAdapter<PpermissionEntity> {
    private PerformCallback selectChangeListener;
    public PerAdapter(ArrayList<PpermissionEntity> data) {
        super(data);
    }
    @Override
    protected BaseItemView<PpermissionEntity> createItemView(PpermissionEntity data) {
        PerItemView view = new PerItemView(Global.getContext());
        view.setSeletesChangeListener(selectChangeListener);
        return view;
    }
    /**
     * Views made earlier keep their previous listener.
     */
    public void setChangeListener(PerformCallback selectChangeListener) {
        this.selectChangeListener = selectChangeListener;
    }
}
