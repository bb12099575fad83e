package com.veldato.kezhansas.adapter;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.entityv2.PTodoMsgEntity;
import com.veldato.kezhansas.listener.ObjectAdapter;
import com.veldato.kezhansas.msglist.base.BaseItemView;
import com.veldato.kezhansas.msglist.base.BaseListAdapter;
import com.veldato.kezhansas.msglist.itemview.TodoMsgItemView;

import java.util.List;

public class TodoMsgAdapter extends BaseListAdapter<PTodoMsgEntity> {

    private ObjectAdapter itemListener;

    public TodoMsgAdapter(List<PTodoMsgEntity> list){
        super(list);
    }

    @Override
    protected BaseItemView<PTodoMsgEntity> createItemView(PTodoMsgEntity personDynamicEnty) {
        TodoMsgItemView itemView = new TodoMsgItemView(Global.context);
        // The row keeps the listener that was current when it was built, so call setItemListener
        // before rows are created.
        itemView.setIItemClickListener(itemListener);
        return itemView;
    }

    public void setItemListener(ObjectAdapter itemListener) {
        this.itemListener = itemListener;
    }
}
