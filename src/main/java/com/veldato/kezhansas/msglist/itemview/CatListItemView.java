/*
 * Renders a first-level category as a title followed by a CatItemView holding its children.
 * initView inflates the layout and keeps the views. setMsg shows the name, then hands the current
 * Cate2Adapter listener and the child list to the CatItemView.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.component.CatItemView;
import com.veldato.kezhansas.entity.PCate1Entity;
import com.veldato.kezhansas.listener.Cate2Adapter;
import com.veldato.kezhansas.msglist.base.BaseItemView;

public class CatListItemView extends BaseItemView<PCate1Entity> {

	private PCate1Entity category;
	private TextView nameView;
	private CatItemView catItemView;
	private Cate2Adapter listener;
	private View dividerView;

	public CatListItemView(Context context) {
		super(context);
	}

	@Override
	public void initView() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.cat_list_item_view, this, true);
		nameView = (TextView)findViewById(R.id.txt_catName);
        catItemView = (CatItemView)findViewById(R.id.catItem);
		dividerView = findViewById(R.id.divider_view);
	}

	@Override
	public PCate1Entity getMsg() {
		return category;
	}

	@Override
	public void setMsg(PCate1Entity t) {
		category = t;

		nameView.setText(category.name);

        // The listener is copied here, so setItemClickListener must be called before setMsg for
        // the child view to receive it. A later call only changes this field until the next
        // setMsg.
        catItemView.setItemClickListener(listener);
        catItemView.setData(category.child);
	}

	public void setItemClickListener(Cate2Adapter _listener) {
		listener = _listener;
	}
}
