/*
 * Shows third-level categories in an MGirdView backed by a CourseCatAdapter. The first setData
 * call creates the adapter and attaches it to the grid, and later calls pass the new list to that
 * same adapter. The click listener is handed to the adapter on every setData, so
 * setItemClickListener should be called before setData.
 */
package com.veldato.kezhansas.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.adapter.CourseCatAdapter;
import com.veldato.kezhansas.listener.Cate2Adapter;
import com.veldato.kezhansas.entity.PCate3Entity;

import java.util.ArrayList;

/**
 * 一个分类的view
 */
public class CatItemViewV2 extends LinearLayout
{
    private final String logTag = "CatItemViewV2";

    private MGirdView gridView;
    private CourseCatAdapter adapter;

    private Cate2Adapter itemClickListener;

    public CatItemViewV2(Context context)
    {
        super(context);
        initView();
    }

    public CatItemViewV2(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView();
    }

    public CatItemViewV2(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView()
    {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.cat_item_v2, this, true);

        gridView = (MGirdView) findViewById(R.id.grid_view);
    }

    public void setData(ArrayList<PCate3Entity> datas)
    {
        // Creating the adapter only once keeps the grid bound to a single adapter across reloads.
        if (adapter == null)
        {
            adapter = new CourseCatAdapter(datas);
            adapter.setFooterMode(11);
            gridView.setAdapter(adapter);
        }
        else
        {
            adapter.setData(datas);
        }
        // Set after both branches, so a listener changed since the last call still reaches the
        // adapter.
        adapter.setItemClickListener(itemClickListener);
    }


    public void setItemClickListener(Cate2Adapter itemClickListener)
    {
        this.itemClickListener = itemClickListener;
    }
}
