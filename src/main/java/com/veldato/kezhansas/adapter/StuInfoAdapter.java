/*
 * Lists the students of one class as TeachingStyleStuInfoItemView rows. The constructor fixes the
 * owning PTeachingStyleStuClassEntity, and every row is given that same class together with the
 * shared click listener. A row can therefore act on its whole class, such as checking or changing
 * the selection of its classmates.
 */
package com.veldato.kezhansas.adapter;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.entityv2.PTeachingStyleStuClassEntity;
import com.veldato.kezhansas.entityv2.PTeachingStyleStuInfoEntity;
import com.veldato.kezhansas.listener.TeachingStyleAdapter;
import com.veldato.kezhansas.msglist.base.BaseItemView;
import com.veldato.kezhansas.msglist.base.BaseListAdapter;
import com.veldato.kezhansas.msglist.itemview.TeachingStyleStuInfoItemView;

import java.util.List;

public class StuInfoAdapter extends BaseListAdapter<PTeachingStyleStuInfoEntity>
{
    private PTeachingStyleStuClassEntity            stuClassEntity;
    private TeachingStyleAdapter                    clickListener3;

    public StuInfoAdapter(PTeachingStyleStuClassEntity pce, List<PTeachingStyleStuInfoEntity> yt){
        super(yt);
        // Every row built later receives this same class object, so the student list passed in
        // should belong to it.
        stuClassEntity = pce;
    }

    @Override
    protected BaseItemView<PTeachingStyleStuInfoEntity> createItemView(PTeachingStyleStuInfoEntity hGroupBookingEntity) {

        TeachingStyleStuInfoItemView itemView = new TeachingStyleStuInfoItemView(Global.getContext());
        // Rows get the class and the current listener at creation time, so the listener should be
        // set before rows are built.
        itemView.setStuClassEntityInfo(stuClassEntity);
        itemView.setITeachingStyleStuClassClickListener(clickListener3);
        return itemView;

    }

    public void setClickListener(TeachingStyleAdapter clickListener) {
        this.clickListener3 = clickListener;
    }
}
