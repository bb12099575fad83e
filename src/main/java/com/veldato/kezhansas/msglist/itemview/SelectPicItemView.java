/*
 * Shows one entry of a picture picker list, either a chosen picture or an "add" tile, depending on
 * the entity's isAddPic flag. initView inflates the layout and finds both image views, so it must
 * run before setMsg, which reads them. setMsg shows exactly one of the two images. For a picture,
 * it loads from the URL through PicListViewManager when a URL is present, and otherwise falls back
 * to a bitmap held in the entity.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.veldato.common.pic.PicListViewManager;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.entity.VPicFileEntity;
import com.veldato.kezhansas.util.BitmapUtil;
import com.veldato.kezhansas.msglist.base.BaseItemView;

public class SelectPicItemView extends BaseItemView<VPicFileEntity> {

    private ImageView picImage;
    private ImageView addImage;

    private VPicFileEntity msg;

    public SelectPicItemView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.select_pic_item_view, this, true);

        picImage = (ImageView) findViewById(R.id.img_itemView);
        addImage = (ImageView) findViewById(R.id.img_add);
    }

    @Override
    public VPicFileEntity getMsg() {
        return msg;
    }

    @Override
    public void setMsg(VPicFileEntity d) {

        this.msg = d;
        // When isAddPic is true, only the add image is shown and the entity's url and bitmap
        // fields are not read.
        if (!this.msg.isAddPic) {
            picImage.setVisibility(VISIBLE);
            addImage.setVisibility(GONE);
            String url = msg.url;
            if (!TextUtils.isEmpty(url)) {
                PicListViewManager.getInstance().loadWithPlaceholder(getContext(), picImage, url, -1);
            } else {
                // Bytes are decoded only when the array holds more than two bytes. Otherwise the
                // entity's existing mBitmap is shown as it stands, and it may be null.
                if (null != msg.mBitmapByte && msg.mBitmapByte.length > 2) {
                    // The decoded bitmap is written back onto the entity. Because the check above
                    // tests the bytes, it is decoded again on every bind.
                    msg.mBitmap = BitmapUtil.bytesToBitmap(msg.mBitmapByte);
                }
                picImage.setImageBitmap(msg.mBitmap);
            }
        } else {
            picImage.setVisibility(GONE);
            addImage.setVisibility(VISIBLE);
        }

    }

}
