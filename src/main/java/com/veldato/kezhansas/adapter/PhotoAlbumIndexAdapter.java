/*
 * Builds photo album index rows as PhotoAlbumIndexItemView and attaches the ViewAdapter button
 * listener stored in this adapter to each row.
 */
package com.veldato.kezhansas.adapter;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.entityv2.PPhotoAlbumIndexEntity;
import com.veldato.kezhansas.listener.ViewAdapter;
import com.veldato.kezhansas.msglist.base.BaseItemView;
import com.veldato.kezhansas.msglist.base.BaseListAdapter;
import com.veldato.kezhansas.msglist.itemview.PhotoAlbumIndexItemView;

import java.util.List;

public class PhotoAlbumIndexAdapter extends BaseListAdapter<PPhotoAlbumIndexEntity> {

    /**
     * Read only inside createItemView, so a value set with setPhotoAlbumIndexBtnListener reaches
     * only rows created afterwards; until it is set, rows receive null.
     */
    private ViewAdapter photoAlbumIndexBtnListener;

    public PhotoAlbumIndexAdapter(List<PPhotoAlbumIndexEntity> dataList) {
        super(dataList);
    }

    @Override
    protected BaseItemView<PPhotoAlbumIndexEntity> createItemView(PPhotoAlbumIndexEntity pPhotoAlbumIndexEntity) {
        PhotoAlbumIndexItemView itemView = new PhotoAlbumIndexItemView(Global.getContext());
        itemView.setIBtnListener(this.photoAlbumIndexBtnListener);
        return itemView;
    }

    public void setPhotoAlbumIndexBtnListener(ViewAdapter photoAlbumIndexBtnListener) {
        this.photoAlbumIndexBtnListener = photoAlbumIndexBtnListener;
    }

}
