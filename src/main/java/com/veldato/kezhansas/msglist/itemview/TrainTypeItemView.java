/*
 * Shows one parent category as a title above a GridView of its child entries, with each child
 * drawn through TrainTypeChildAdapter. Every setMsg call builds a fresh adapter from the entity's
 * child list and reattaches the click listener. A tap on a cell looks up that position in the
 * current adapter and passes the object to the ObjectAdapter given to setIItemListener. The
 * listener is read only when a tap happens, so it can be set before or after setMsg.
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
import com.veldato.kezhansas.adapter.TrainTypeChildAdapter;
import com.veldato.kezhansas.listener.ObjectAdapter;
import com.veldato.kezhansas.entityv2.PCatEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;

public class TrainTypeItemView extends BaseItemView<PCatEntity> {

    private TextView titleView;
    private GridView gridView;
    private TrainTypeChildAdapter adapter;

    /**
     * Optional receiver of tapped child objects; taps are dropped while it is null.
     */
    private ObjectAdapter itemListener;

    private PCatEntity msg;

    public TrainTypeItemView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.train_type_itemview_layout, this, true);

        titleView = (TextView) findViewById(R.id.txt_title);
        gridView = (GridView) findViewById(R.id.girdview);
    }

    @Override
    public PCatEntity getMsg() {
        return msg;
    }

    public void setIItemListener(ObjectAdapter itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public void setMsg(PCatEntity msg) {
        this.msg = msg;

        String name = this.msg.name;
        // Unlike the child cell, an empty name leaves whatever title text was already shown.
        if (!TextUtils.isEmpty(name)) {
            titleView.setText(name);
        }

        // A new adapter on every bind keeps the grid tied to this entity's child list, and the
        // click handler reads this field, so positions resolve against the latest list.
        adapter = new TrainTypeChildAdapter(this.msg.child);
        adapter.setFooterMode(11);

        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(itemClickListener);
    }

    /**
     * Held in a field so the same listener instance is reattached on every setMsg.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener(){

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The adapter is null until the first setMsg, so taps before binding do nothing.
            if(adapter != null){
                Object object = adapter.getItem(position);

                if(itemListener != null){
                    itemListener.onObject(object);
                }
            }
        }

    };
}
