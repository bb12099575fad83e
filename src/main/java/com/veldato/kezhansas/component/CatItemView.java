/*
 * Lays out up to 20 category tiles in a fixed grid of five rows by four CatImageView children
 * taken from the inflated layout. setData (second-level) and setDataV2 (third-level) follow the
 * same path. Each caps the count, shows only the rows needed, and binds each tile to its entity
 * and the shared click listener. It then makes the rest of the last row invisible so that row
 * keeps its four-column spacing. The listener reaches tiles only while they are being bound, so
 * setItemClickListener must come before setData or setDataV2.
 */
package com.veldato.kezhansas.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.listener.Cate2Adapter;
import com.veldato.kezhansas.entity.PCate2Entity;
import com.veldato.kezhansas.entity.PCate3Entity;

import java.util.ArrayList;

/**
 * 一个分类的view
 */
public class CatItemView extends LinearLayout
{
    private final String logTag = "CatItemView";

    /**
     * Row containers in display order; row i holds imageViews 4*i to 4*i+3.
     */
    private LinearLayout[] rowLayouts;// 子图的每一行
    private CatImageView[] imageViews;

    private final int columnCount = 4; // 一行4列
    /**
     * Must not exceed the 20 slots in imageViews, since setData indexes the array directly.
     */
    private int maxItemCount = 20;     // 最多显示20个

    private Cate2Adapter itemClickListener;

    public CatItemView(Context context) {
        super(context);
        initView();
    }

    public CatItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CatItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView()
    {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.cat_item_view, this, true);

        // Index order follows layout_cat01 to layout_cat05, which setRowVisable relies on to show
        // the top rows first.
        rowLayouts = new LinearLayout[5];
        rowLayouts[0] = (LinearLayout) findViewById(R.id.layout_cat01);
        rowLayouts[1] = (LinearLayout) findViewById(R.id.layout_cat02);
        rowLayouts[2] = (LinearLayout) findViewById(R.id.layout_cat03);
        rowLayouts[3] = (LinearLayout) findViewById(R.id.layout_cat04);
        rowLayouts[4] = (LinearLayout) findViewById(R.id.layout_cat05);

        // Slot index is (row-1)*4 + (column-1) for catImage<row><column>; for example, catImage23
        // is slot 6.
        imageViews = new CatImageView[20];// 最多显示20个
        imageViews[0] = (CatImageView) findViewById(R.id.catImage11);
        imageViews[1] = (CatImageView) findViewById(R.id.catImage12);
        imageViews[2] = (CatImageView) findViewById(R.id.catImage13);
        imageViews[3] = (CatImageView) findViewById(R.id.catImage14);

        imageViews[4] = (CatImageView) findViewById(R.id.catImage21);
        imageViews[5] = (CatImageView) findViewById(R.id.catImage22);
        imageViews[6] = (CatImageView) findViewById(R.id.catImage23);
        imageViews[7] = (CatImageView) findViewById(R.id.catImage24);

        imageViews[8] = (CatImageView) findViewById(R.id.catImage31);
        imageViews[9] = (CatImageView) findViewById(R.id.catImage32);
        imageViews[10] = (CatImageView) findViewById(R.id.catImage33);
        imageViews[11] = (CatImageView) findViewById(R.id.catImage34);

        imageViews[12] = (CatImageView) findViewById(R.id.catImage41);
        imageViews[13] = (CatImageView) findViewById(R.id.catImage42);
        imageViews[14] = (CatImageView) findViewById(R.id.catImage43);
        imageViews[15] = (CatImageView) findViewById(R.id.catImage44);

        imageViews[16] = (CatImageView) findViewById(R.id.catImage51);
        imageViews[17] = (CatImageView) findViewById(R.id.catImage52);
        imageViews[18] = (CatImageView) findViewById(R.id.catImage53);
        imageViews[19] = (CatImageView) findViewById(R.id.catImage54);

    }

    /**
     * Shows the first showRowCount rows and hides the rest with GONE so they take no space; a
     * count of 0 hides all five.
     */
    private void setRowVisable(int showRowCount)
    {
        for (int index = 0; index < rowLayouts.length; index++)
        {
            LinearLayout layout = rowLayouts[index];
            if(index < showRowCount)
            {
                layout.setVisibility(VISIBLE);
            }
            else
            {
                layout.setVisibility(GONE);
            }
        }
    }

    public void setData(ArrayList<PCate2Entity> data)
    {
        int showCount = data.size();
        if(showCount > maxItemCount)
        {
            showCount = maxItemCount;
        }

        // This is ceiling division by 4: 9 entities give 2 + 1 = 3 rows, and 8 give 2.
        int showRowCount = showCount % 4 == 0 ? showCount / 4 : (showCount / 4) + 1;

        setRowVisable(showRowCount);

        int index = 0;
        for (; index < showCount; index++)
        {
            PCate2Entity info = data.get(index);

            CatImageView imageView = imageViews[index];
            // VISIBLE is set explicitly because an earlier call may have left this slot INVISIBLE.
            imageView.setVisibility(VISIBLE);
            imageView.setInfo(info);

            // The listener is handed over on every bind, so a later setItemClickListener reaches
            // tiles only on the next data call.
            imageView.setClickListener(itemClickListener);
        }

        // 隐藏其它的
        for (; index % 4 != 0; index++)
        {
            // Continues from showCount up to the next multiple of 4. With 9 entities, slots 9, 10
            // and 11 become INVISIBLE, so row 3 stays four columns wide. Slots in hidden rows are
            // left as they were because their row is GONE.
            imageViews[index].setVisibility(INVISIBLE);
        }
    }

    /**
     * Same steps as setData for third-level entities; CatImageView.setInfo keeps the marker hidden
     * for these.
     */
    public void setDataV2(ArrayList<PCate3Entity> data)
    {
        int showCount = data.size();
        if(showCount > maxItemCount)
        {
            showCount = maxItemCount;
        }

        int showRowCount = showCount % 4 == 0 ? showCount / 4 : (showCount / 4) + 1;

        setRowVisable(showRowCount);

        int index = 0;
        for (; index < showCount; index++)
        {
            PCate3Entity info = data.get(index);

            CatImageView imageView = imageViews[index];
            imageView.setVisibility(VISIBLE);
            imageView.setInfo(info);

            imageView.setClickListener(itemClickListener);
        }

        // 隐藏其它的
        for (; index % 4 != 0; index++)
        {
            // Pads the last visible row with INVISIBLE slots, as in setData.
            imageViews[index].setVisibility(INVISIBLE);
        }
    }

    /**
     * Only stores the listener; tiles already bound keep the earlier one until the next setData or
     * setDataV2.
     */
    public void setItemClickListener(Cate2Adapter itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
