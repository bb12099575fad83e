/*
 * Builds rows for a list that mixes two kinds of student entries and picks the view from each
 * TypedItem's type. Type 1 yields a StudentItemView built with viewType, and type 2 yields a
 * StudentBookItemView. Both receive the bottom click listener held at creation time.
 */
package com.veldato.kezhansas.adapter;

import com.veldato.common.app.Global;
import com.veldato.common.log.LogUtils;
import com.veldato.kezhansas.listener.ObjectAdapter;
import com.veldato.kezhansas.listener.StudentStatusCallback;
import com.veldato.kezhansas.msglist.base.BaseItemView;
import com.veldato.kezhansas.msglist.base.BaseTypedListAdapter;
import com.veldato.kezhansas.msglist.itemview.StudentBookItemView;
import com.veldato.kezhansas.msglist.itemview.StudentItemView;
import com.veldato.kezhansas.msglist.listener.TypedItem;

import java.util.List;

public class MixedStudentAdapter extends BaseTypedListAdapter {
    private final String tag = this.getClass().getSimpleName();

    /**
     * Passed to each StudentItemView as its second constructor argument; type 2 rows do not use
     * it.
     */
    public int viewType;

    public MixedStudentAdapter(List<TypedItem> datas, int type) {
        super(datas, 4);
        this.viewType = type;
    }

    private StudentStatusCallback bottomClickListener;
    public ObjectAdapter iItemListener;

    @Override
    protected BaseItemView<TypedItem> createItemView(TypedItem reqItemEntity) {
        int itemViewType = reqItemEntity.getType();
        // Stays null for any type other than 1 or 2, and that null is returned.
        BaseItemView baseItemView = null;
        if (itemViewType == 1) {
            StudentItemView studentItemView = new StudentItemView(Global.getContext(), viewType,-1);
            studentItemView.setBottomClickListener(bottomClickListener);
            baseItemView = studentItemView;
        }else if (itemViewType == 2) {
            StudentBookItemView studentBookItemView = new StudentBookItemView(Global.context, -1,true);
            studentBookItemView.setBottomClickListener(bottomClickListener);
            baseItemView = studentBookItemView;
        }
        LogUtils.logInfo(tag, "[getItemView] getType:" + itemViewType);

        return baseItemView;
    }

    public void setIItemListener(ObjectAdapter mListener) {
        this.iItemListener = mListener;
    }

    /**
     * Set this before views are built, because item views keep the listener they got at creation.
     */
    public void setBottomClickListener(StudentStatusCallback mListener) {
        this.bottomClickListener = mListener;
    }

}
