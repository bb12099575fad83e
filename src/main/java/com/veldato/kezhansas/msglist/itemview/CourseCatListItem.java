/*
 * One second-level category section: setMsg shows the PCate2Entity name as a title and feeds its
 * child entries into a grid through a CourseCatAdapter. The Cate2Adapter listener is kept on this
 * view and passed down to the grid's adapter each time data is set.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.adapter.CourseCatAdapter;
import com.veldato.kezhansas.component.MGirdView;
import com.veldato.kezhansas.listener.Cate2Adapter;
import com.veldato.kezhansas.entity.PCate2Entity;
import com.veldato.kezhansas.entity.PCate3Entity;
import com.veldato.kezhansas.msglist.base.BaseItemView;

import java.util.ArrayList;

public class CourseCatListItem extends BaseItemView<PCate2Entity> {

	private PCate2Entity msg;
	private TextView titleView;
	private MGirdView gridView;
	private CourseCatAdapter adapter;
    private Cate2Adapter itemClickListener;

	public CourseCatListItem(Context context) {
		super(context);
	}

	/**
	 * 设置数据
	 * @param list
	 */
	private void setData(ArrayList<PCate3Entity> list) {

		// The adapter is built and attached to the grid only on the first bind; later binds hand
		// the new list to adapter.setData, so the grid keeps the same adapter object.
		if(adapter == null) {
			adapter = new CourseCatAdapter(list);
			adapter.setFooterMode(11);
			gridView.setAdapter(adapter);
		} else {
			adapter.setData(list);
		}
		// Reapplied on every bind, so a listener given through setItemClickListener reaches the
		// grid only at the next setMsg; set it before binding.
		adapter.setItemClickListener(itemClickListener);
	}

	@Override
	public void initView() {

		LayoutInflater mInflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.course_cat_list_item, this, true);
        titleView = (TextView)findViewById(R.id.txt_catName);
		gridView = (MGirdView)findViewById(R.id.grid_view);
	}

	@Override
	public PCate2Entity getMsg() {
		return msg;
	}

	public void setItemClickListener(Cate2Adapter listener) {
		this.itemClickListener = listener;
	}

	@Override
	public void setMsg(PCate2Entity msg) {
		this.msg = msg;
		titleView.setText(this.msg.name);
		setData(msg.child);
	}

}
