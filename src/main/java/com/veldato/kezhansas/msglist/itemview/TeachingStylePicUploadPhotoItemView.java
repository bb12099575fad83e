/*
 * Draws one cell of a photo-upload grid. A cell whose entity is flagged vIsLast shows only the add
 * icon, and any other cell shows its photo with a delete icon. initView finds the three views, and
 * setMsg switches their visibility from that flag.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.veldato.common.component.RoundImageView;
import com.veldato.common.pic.PicListViewManager;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.entityv2.BTeachingStylePicUploadPhotoEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;

public class TeachingStylePicUploadPhotoItemView extends BaseItemView<BTeachingStylePicUploadPhotoEntity>{

    private RoundImageView photoView;
    private ImageView addIcon, deleteIcon;

    private BTeachingStylePicUploadPhotoEntity entity;

    public TeachingStylePicUploadPhotoItemView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.teaching_style_pic_upload_photo_itemview_layout, this, true);

        photoView = (RoundImageView) this.findViewById(R.id.img_photo);

        addIcon = (ImageView) this.findViewById(R.id.img_photo_add);

        deleteIcon = (ImageView) this.findViewById(R.id.img_photo_delete);

    }

    @Override
    public BTeachingStylePicUploadPhotoEntity getMsg() {
        return this.entity;
    }

    @Override
    public void setMsg(BTeachingStylePicUploadPhotoEntity msg) {
        this.entity = msg;

        // One of the two states is fully applied on every call, so the add icon and the
        // photo/delete pair are never visible at the same time.
        if (this.entity.vIsLast) {
            addIcon.setVisibility(VISIBLE);
            photoView.setVisibility(GONE);
            deleteIcon.setVisibility(GONE);
        } else {
            addIcon.setVisibility(GONE);
            photoView.setVisibility(VISIBLE);
            deleteIcon.setVisibility(VISIBLE);
            // The image is loaded with loadFile from entity.url, and only when url is non-empty;
            // otherwise the photo view keeps its earlier image.
            if (!TextUtils.isEmpty(entity.url)) {
                PicListViewManager.getInstance().loadFile(getContext(), photoView, entity.url);
            }
        }
    }
}
