/*
 * Shows one album tile: thumbnail, title, photo count and an edit control. setMsg stores the
 * album, hides the edit text for the default album and fills the other views. A tap on the edit
 * text or its surrounding layout passes the stored album to a ViewAdapter's onObjectSelected.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldato.common.pic.PicListViewManager;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.entityv2.PPhotoAlbumIndexEntity;
import com.veldato.kezhansas.listener.ViewAdapter;
import com.veldato.kezhansas.msglist.base.BaseItemView;

/**
 * 相册索引页的item
 */
public class PhotoAlbumIndexItemView extends BaseItemView<PPhotoAlbumIndexEntity> implements View.OnClickListener {

    private PPhotoAlbumIndexEntity entity;

    private ImageView              imageView;

    private TextView               titleText, countText, editText;

    private RelativeLayout editLayout;

    private ViewAdapter            clickListener;

    public PhotoAlbumIndexItemView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.photo_album_index_gridview_itemview_layout, this, true);

        imageView = (ImageView) findViewById(R.id.img_photo_album_index);
        titleText = (TextView) findViewById(R.id.txt_photo_album_title);
        countText = (TextView) findViewById(R.id.txt_photo_num);
        editText = (TextView) findViewById(R.id.txt_photo_album_edit);
        editText.setOnClickListener(this);

        editLayout = (RelativeLayout) findViewById(R.id.rl_edit);
        editLayout.setOnClickListener(this);
    }

    @Override
    public PPhotoAlbumIndexEntity getMsg() {
        return this.entity;
    }

    @Override
    public void onClick(View arg0) {
        // The edit text and its surrounding layout lead to the same callback, so either one works
        // as the edit target.
        if (arg0 == this.editText || arg0 == this.editLayout) {
            // With no listener set, taps on the edit area do nothing.
            if (this.clickListener != null) {
                this.clickListener.onObjectSelected(this.entity);
            }
        }
    }

    /**
     * Only taps made after this call reach the adapter.
     */
    public void setIBtnListener(ViewAdapter arg0) {
        this.clickListener = arg0;
    }

    @Override
    public void setMsg(PPhotoAlbumIndexEntity arg0) {
        this.entity = arg0;

        //默认相册不显示编辑按钮
        if (1 == this.entity.isdefault) {
            // INVISIBLE keeps the edit text's space, so the tile layout stays the same. Its
            // surrounding layout is still clickable.
            editText.setVisibility(INVISIBLE);
        } else {
            editText.setVisibility(VISIBLE);
        }

        // An empty thumbnail skips the load, so a reused tile keeps its previous image. The title
        // and count below behave the same way.
        if (!TextUtils.isEmpty(this.entity.thumbnail)) {
            PicListViewManager.getInstance().loadWithPlaceholder(getContext(), imageView, this.entity.thumbnail, -1);
        }

        if (!TextUtils.isEmpty(this.entity.name)) {
            titleText.setText(this.entity.name);
        }

        if (!TextUtils.isEmpty(this.entity.total)) {
            countText.setText(this.entity.total);
        }
    }
}
