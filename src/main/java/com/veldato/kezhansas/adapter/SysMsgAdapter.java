/*
 * Shows system messages as a typed list. Items of type 1 become message rows wired to the item
 * listener, and any other type becomes a time row. removeById drops one message by id.
 * appendMessages adds a further page and drops the new page's leading item when it has the same
 * year and month as the last loaded item.
 */
package com.veldato.kezhansas.adapter;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.entityv2.PMsgItemEntity;
import com.veldato.kezhansas.listener.ObjectAdapter;
import com.veldato.kezhansas.msglist.base.BaseItemView;
import com.veldato.kezhansas.msglist.base.BaseTypedListAdapter;
import com.veldato.kezhansas.msglist.itemview.SysMsgItemView;
import com.veldato.kezhansas.msglist.itemview.SysMsgItemViewTime;
import com.veldato.kezhansas.msglist.listener.TypedItem;

import java.util.List;

public class SysMsgAdapter extends BaseTypedListAdapter {

    public SysMsgAdapter(List<TypedItem> datas) {
        super(datas, 3);
    }

    private ObjectAdapter iItemListener;

    @Override
    protected BaseItemView<TypedItem> createItemView(TypedItem reqItemEntity) {
        int itemViewType = reqItemEntity.getType();
        // Every type except 1, including unknown values, gets a SysMsgItemViewTime.
        BaseItemView baseItemView;

        if (itemViewType == 1) {
            SysMsgItemView sysMsgItemView = new SysMsgItemView(Global.context);
            sysMsgItemView.setIItemListener(iItemListener);
            baseItemView = sysMsgItemView;
        } else {
            baseItemView = new SysMsgItemViewTime(Global.context);
        }
        return baseItemView;
    }

    public void setIItemListener(ObjectAdapter mListener) {
        this.iItemListener = mListener;
    }

    /**
     * Casts every item to PMsgItemEntity and removes the first one whose msg_id equals mid. It
     * returns right after, so only one match is removed, and it makes no refresh.
     */
    public void removeById(String mid, boolean isByDelete) {

        List<TypedItem> datas  = getData();
        if(datas == null){

            return ;
        }
        for(int i=0;i<datas.size();i++){

            PMsgItemEntity vo = (PMsgItemEntity)datas.get(i);
            if(vo != null && vo.msg_id.equals(mid)){
                datas.remove(vo);
                return ;
            }

        }


    }

    public void appendMessages(List<TypedItem> datas) {

        List<TypedItem> tempData = getData();

        if (tempData != null && tempData.size() > 0) {
            // Both lists must hold only PMsgItemEntity items, or the casts throw
            // ClassCastException.
            PMsgItemEntity last = (PMsgItemEntity) tempData.get(tempData.size() - 1);

            if (datas != null && datas.size() > 0) {
                PMsgItemEntity first = (PMsgItemEntity) datas.get(0);

                // drop the leading item of the new page when it repeats the last month
                if (last.year == first.year && last.month == first.month) {
                    // This removes the item from the caller's own list, which shrinks by one.
                    datas.remove(first);
                }
            }
        }
        // A single notifyDataSetChanged after the add refreshes the list once for the whole page.
        super.addDataSilently(datas);
        notifyDataSetChanged();
    }
}
