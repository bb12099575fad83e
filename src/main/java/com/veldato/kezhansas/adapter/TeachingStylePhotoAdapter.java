/*
 * Shows teaching-style photo items by creating a new TeachingStylePhotoItemView on the global
 * context for each entity. It adds no listener wiring and no list-editing methods of its own.
 */
package com.veldato.kezhansas.adapter;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.entityv2.TeachingStylePhotoItemEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;
import com.veldato.kezhansas.msglist.base.BaseListAdapter;
import com.veldato.kezhansas.msglist.itemview.TeachingStylePhotoItemView;

import java.util.List;

public class TeachingStylePhotoAdapter extends BaseListAdapter<TeachingStylePhotoItemEntity> {

    public TeachingStylePhotoAdapter(List<TeachingStylePhotoItemEntity> dataList) {
        super(dataList);
    }

    @Override
    protected BaseItemView<TeachingStylePhotoItemEntity> createItemView(TeachingStylePhotoItemEntity teachingStylePhotoItemEntity) {
        return new TeachingStylePhotoItemView(Global.getContext());
    }
}
