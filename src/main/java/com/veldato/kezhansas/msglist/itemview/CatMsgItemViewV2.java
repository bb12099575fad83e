/*
 * Renders one second-level category tile with a name, a background image loaded through
 * PicListViewManager and a selection mark. initView inflates the tile and hides the mark. setMsg
 * sets the name, loads or clears the image, and shows the mark only when the entity's isSeleced
 * flag is true.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldato.common.pic.PicListViewManager;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.entity.PCate2Entity;
import com.veldato.kezhansas.msglist.base.BaseItemView;

/**
 * Function:分类项
 *
 */
public class CatMsgItemViewV2 extends BaseItemView<PCate2Entity> {

	private PCate2Entity category;
	private ImageView bgImage;
	private ImageView selectedImage;
	private TextView nameView;

	public CatMsgItemViewV2(Context context) {
		super(context);
	}

	@Override
	public void initView() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.cat_image_view, this, true);
		bgImage = (ImageView)findViewById(R.id.image_bg);
		selectedImage = (ImageView)findViewById(R.id.img_selected);
		selectedImage.setVisibility(View.GONE);
		nameView = (TextView)findViewById(R.id.text_catName);
	}

	@Override
	public PCate2Entity getMsg() {
		return category;
	}

	@Override
	public void setMsg(PCate2Entity t) {
		category = t;

		String str = category.name;
		// An empty or null name skips setText and leaves the view's existing text.
		if (!TextUtils.isEmpty(str)) {
			nameView.setText(str);
		}

		// The image loads only when logo is non-empty. Otherwise bgImage is cleared.
		str = category.logo;
		if ( !TextUtils.isEmpty(str)) {
			PicListViewManager.getInstance().loadWithPlaceholder(getContext(),bgImage,str,-1);
		} else {
			bgImage.setImageDrawable(null);
		}

		// Both branches set the visibility, so the mark always follows the current entity's flag
		// rather than an earlier one.
		if (category.isSeleced) {
			selectedImage.setVisibility(View.VISIBLE);
		} else {
			selectedImage.setVisibility(View.GONE);
		}
	}
}
