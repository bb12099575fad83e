/*
 * Binds a list of PArrangeCourseStuItemEntity items to rows through BaseListAdapter. The only
 * thing customised here is the row view: each createItemView call returns a new
 * ArrangeCourseStuItemView built with the context from Global, with no listener attached.
 */
package com.veldato.kezhansas.adapter;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.entityv2.PArrangeCourseStuItemEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;
import com.veldato.kezhansas.msglist.base.BaseListAdapter;
import com.veldato.kezhansas.msglist.itemview.ArrangeCourseStuItemView;

import java.util.List;

/**
 * Class name：ArrangeCourseStuAdapter.
 */

public class ArrangeCourseStuAdapter extends BaseListAdapter<PArrangeCourseStuItemEntity>
{
    public ArrangeCourseStuAdapter(List<PArrangeCourseStuItemEntity> mStus) {
        super(mStus);
    }

    @Override
    protected BaseItemView<PArrangeCourseStuItemEntity> createItemView(PArrangeCourseStuItemEntity tte) {
        ArrangeCourseStuItemView v = new ArrangeCourseStuItemView(Global.getContext());
        return v;
    }
}
