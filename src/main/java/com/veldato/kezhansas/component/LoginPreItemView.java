/*
 * Renders one item of the pre-login configuration list: a title, a subtitle and an icon. The item
 * is built from a PLoginPreCfgItemEntity passed to setEntityInfo. If the entity has an icon URL,
 * PicListViewManager loads it with a placeholder chosen from the entity's index. Otherwise the
 * icon comes from the entity's local resource id imgId.
 */
package com.veldato.kezhansas.component;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldato.common.pic.PicListViewManager;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.entityv2.PLoginPreCfgItemEntity;

/**
 *	预登陆页配置条目
 */
public class LoginPreItemView extends RelativeLayout {

	private final String tag = getClass().getSimpleName();
	private TextView titleView, subtitleView;
	private ImageView iconView;
	private PLoginPreCfgItemEntity entity;

	/**
	 * Only a context constructor exists, so this view is created in code and filled by
	 * setEntityInfo rather than declared in XML.
	 */
	public LoginPreItemView(Context context) {
		super(context);
		initView();
	}

	private void initView () {
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.loginpre_itemview_layout, this, true);
		titleView = (TextView) findViewById(R.id.txt_title);
		subtitleView = (TextView) findViewById(R.id.txt_title_sub);
		iconView = (ImageView) findViewById(R.id.imgview);
	}

	/**
	 * e must not be null, because its fields are read directly once it is stored.
	 */
	public void setEntityInfo (PLoginPreCfgItemEntity e) {
		this.entity = e;

		String title = entity.titleText;
		String subTitle = entity.contentText;
		// An empty title or subtitle leaves the layout's default text in that slot.
		if (! TextUtils.isEmpty(title)) titleView.setText(title);
		if (! TextUtils.isEmpty(subTitle)) subtitleView.setText(subTitle);

		String icon = entity.iconImg;
		if (! TextUtils.isEmpty(icon)) {
			// Indexes 0, 1 and 2 map to placeholder values 5, 6 and 7. Any other index keeps -1,
			// which is passed on unchanged.
			int defaultPic = -1;
			switch (entity.index) {
				case 0:
					defaultPic = 5;
					break;
				case 1:
					defaultPic = 6;
					break;
				case 2:
					defaultPic = 7;
					break;
			}
			PicListViewManager.getInstance().loadWithPlaceholder(getContext(), iconView, icon, defaultPic);
		}
		else {
			// With no icon URL, the icon is set from the resource id carried by the entity.
			iconView.setImageResource(entity.imgId);
		}


	}
}
