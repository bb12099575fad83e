/*
 * Renders a first-level category as a title over a grid of its child categories, and turns grid
 * taps into Cate2Adapter calls. initView inflates the layout and keeps the title and the GridView.
 * setMsg shows the name and feeds t.child into a CatMsgAdapter, building it on the first call and
 * reusing it afterwards. itemClickListener reads that adapter and the listener field at tap time,
 * so a listener set after setMsg still receives taps.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.adapter.CatMsgAdapter;
import com.veldato.kezhansas.entity.PCate1Entity;
import com.veldato.kezhansas.entity.PCate2Entity;
import com.veldato.kezhansas.listener.Cate2Adapter;
import com.veldato.kezhansas.msglist.base.BaseItemView;

public class CatListItemV2 extends BaseItemView<PCate1Entity> {
    private PCate1Entity category;
    private TextView nameView;
    private GridView gridView;
    private CatMsgAdapter adapter;
    private Cate2Adapter listener;

    /**
     * Dispatches on the tapped child's isSeleced flag: a child already selected goes to
     * onCate2Changed, and an unselected one goes to onCate2Selected. Taps before both the adapter
     * and the listener exist are dropped.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if(listener == null || adapter == null)
                return;

            PCate2Entity child2Entity = (PCate2Entity)adapter.getItem(position);
            if (child2Entity.isSeleced) {
                listener.onCate2Changed(child2Entity);
            } else {
                listener.onCate2Selected(child2Entity);
            }
        }
    };


    public CatListItemV2(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.cat_list_item_view_v2, this, true);
        nameView = (TextView) findViewById(R.id.txt_catName);
        gridView = (GridView) findViewById(R.id.cat_gird);
    }

    @Override
    public PCate1Entity getMsg() {
        return category;
    }

    @Override
    public void setMsg(PCate1Entity t) {
        category = t;

        String strName = category.name;
        if (!TextUtils.isEmpty(strName)) {
            nameView.setText(strName);
        }

        // The first call builds the adapter and attaches it to the grid. Later calls only swap its
        // data, so the grid keeps a single adapter for the lifetime of this view.
        if(adapter == null) {
            adapter = new CatMsgAdapter(t.child);
            adapter.setFooterMode(11);
            gridView.setAdapter(adapter);
        } else {
            adapter.setData(t.child);
        }

        // The same listener object is set again on every call.
        gridView.setOnItemClickListener(itemClickListener);
    }

    public void setIItemClickListener(Cate2Adapter _listener) {
        listener = _listener;
    }

}
