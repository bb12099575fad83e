/*
 * Shows the photos for a teaching-style upload by creating one TeachingStylePicUploadPhotoItemView
 * per entity on the global context. It attaches no listener to the rows and adds no methods beyond
 * row creation.
 */
package com.veldato.kezhansas.adapter;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.entityv2.BTeachingStylePicUploadPhotoEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;
import com.veldato.kezhansas.msglist.base.BaseListAdapter;
import com.veldato.kezhansas.msglist.itemview.TeachingStylePicUploadPhotoItemView;

import java.util.List;

public class TeachingStylePicUploadAdapter extends BaseListAdapter<BTeachingStylePicUploadPhotoEntity> {

    public TeachingStylePicUploadAdapter(List<BTeachingStylePicUploadPhotoEntity> dataList) {
        super(dataList);
    }

    @Override
    protected BaseItemView<BTeachingStylePicUploadPhotoEntity> createItemView(BTeachingStylePicUploadPhotoEntity uploadPhotoEntity) {
        return new TeachingStylePicUploadPhotoItemView(Global.getContext());
    }

}
