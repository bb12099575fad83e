/*
 * Shows one photo thumbnail with an optional selection mark. initView finds the photo and mark
 * views. setMsg reads the entity's vIsShowSelectBtn and vIsSelect flags to show or hide the mark,
 * pick its drawable and shrink or restore the photo through setScaled, and then loads the
 * thumbnail.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.veldato.common.pic.PicListViewManager;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.entityv2.TeachingStylePhotoItemEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;

/**
 * 教学风采 -> 照片 itemView
 */
public class TeachingStylePhotoItemView extends BaseItemView<TeachingStylePhotoItemEntity> {

    // 照片
    private ImageView photoView;
    // 选择状态
    private ImageView selectView;

    private TeachingStylePhotoItemEntity entity;

    /**
     * Records the scale state that setMsg last applied through setScaled.
     */
    boolean selected = false;

    public TeachingStylePhotoItemView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.teaching_style_photo_itemview_layout, this, true);

        photoView = (ImageView) this.findViewById(R.id.img_photo);
        selectView = (ImageView) this.findViewById(R.id.img_select_status);
    }

    /**
     * Animates rather than jumping: true shrinks the photo to 80% of its size, false returns it to
     * 100%.
     */
    public void setScaled(boolean scaled) {
        if (scaled) {
            photoView.animate().scaleX(0.8f).scaleY(0.8f).start();
        } else {
            photoView.animate().scaleX(1.0f).scaleY(1.0f).start();
        }
    }

    @Override
    public TeachingStylePhotoItemEntity getMsg() {
        return this.entity;
    }

    @Override
    public void setMsg(TeachingStylePhotoItemEntity msg) {
        this.entity = msg;

        boolean vIsSelect = this.entity.vIsSelect;
        boolean vIsShowSelectBtn = this.entity.vIsShowSelectBtn;
        if (vIsShowSelectBtn) {
            selectView.setVisibility(VISIBLE);
            if (vIsSelect) {

                selectView.setBackgroundDrawable(getResources().getDrawable(R.drawable.department_item_select));
                selected = true;
                setScaled(selected);
            } else {

                selectView.setBackgroundDrawable(getResources().getDrawable(R.drawable.department_item_normal));
                selected = false;
                setScaled(selected);
            }
        } else {

            // With the mark hidden, only an unselected entity resets the scale. A selected one
            // keeps whatever scale the view already had, for example 0.8 from an earlier selected
            // render.
            selectView.setVisibility(GONE);
            if (!vIsSelect) {
                selected = false;
                setScaled(selected);

            }
        }

        // url
        String url = entity.thumbnail;
        // With no thumbnail URL there is no load call, so the image view keeps its current
        // content.
        if (!TextUtils.isEmpty(url)) {
            PicListViewManager.getInstance().loadWithPlaceholder(getContext(), photoView, url, 8);
        }

    }
}
