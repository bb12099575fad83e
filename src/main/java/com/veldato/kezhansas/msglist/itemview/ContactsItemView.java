/*
 * Shows one address-book contact row: setMsg copies avatar URL, name and phone from a
 * PContactsItemEntity into the views that initView looked up, and a view built with style 1 also
 * gets a type icon to the right of the name. Taps on the phone icon or the phone area hand the
 * bound entity to the ContactsCallback set through setIContactsItemClickListener.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldato.common.pic.PicListViewManager;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.listener.ContactsCallback;
import com.veldato.kezhansas.entityv2.PContactsItemEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;

/**
 * Description : 通讯录列表item.
 */
public class ContactsItemView extends BaseItemView<PContactsItemEntity> implements View.OnClickListener {
	private String tag9 = getClass().getSimpleName();
  
    private ImageView avatarView;
	private TextView nameView;
	private TextView phoneView;
	private ImageView phoneIcon;
    private RelativeLayout phoneLayout;
    private PContactsItemEntity msg;
	private ContactsCallback clickListener;
	/**
	 * Fixed in the constructor; only the value 1 turns on the type icon in setMsg.
	 */
	private int style;

	public ContactsItemView(Context context, int style){
		super(context);
		this.style = style;
	}

	@Override
	public void initView() {

		LayoutInflater mInflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.contacts_item, this, true);
		
		avatarView = (ImageView)findViewById(R.id.img_user);
		nameView = (TextView)findViewById(R.id.txt_name);
		phoneView = (TextView)findViewById(R.id.txt_phone);
		phoneIcon = (ImageView) findViewById(R.id.img_phone);
		phoneIcon.setOnClickListener(this);

		phoneLayout = (RelativeLayout) findViewById(R.id.rl_phone);
		phoneLayout.setOnClickListener(this);
	}

	@Override
	public PContactsItemEntity getMsg() {
		return msg;
	}

	@Override
	public void onClick(View v) {

		// Both phone targets lead to the same callback, so a tap anywhere in the phone area
		// selects this contact; a tap before setMsg passes null.
		if((v == phoneIcon) || (v == phoneLayout)) {
            if(clickListener != null) {
				clickListener.onContactSelected(msg);
			}
		}
	}

	public void setIContactsItemClickListener(ContactsCallback listener) {
		this.clickListener = listener;
	}

	@Override
	public void setMsg(PContactsItemEntity msg) {
		this.msg = msg;

		// Each field is written only when non-empty, so an empty face, name or phone leaves
		// whatever the view showed before.
		if(!TextUtils.isEmpty(this.msg.face)) {
			PicListViewManager.getInstance().loadWithPlaceholder(getContext(),avatarView,this.msg.face, -1);
		}

		if(!TextUtils.isEmpty(this.msg.name)) {
			nameView.setText(this.msg.name);
		}

		if(!TextUtils.isEmpty(this.msg.phone)){
			phoneView.setText(this.msg.phone);
		}


		if(style == 1){
			Drawable drawable = null;
			// Any other non-empty type_name falls through to contacts_intention; an empty one
			// leaves drawable null and the name's current icon untouched.
			if(!TextUtils.isEmpty(this.msg.type_name)){
				String type_name = this.msg.type_name;
				if(TextUtils.equals(type_name,"员工")){
					drawable = getResources().getDrawable(R.drawable.contacts_staff);
				}else if(TextUtils.equals(type_name,"学员")){
					drawable = getResources().getDrawable(R.drawable.contacts_stu);
				}else{
					drawable = getResources().getDrawable(R.drawable.contacts_intention);
				}

			}


			if(drawable != null){
				// setCompoundDrawables draws with the drawable's own bounds, so without setBounds
				// the icon would have zero size.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				nameView.setCompoundDrawables(null,null,drawable,null);
				nameView.setCompoundDrawablePadding(10);//设置控件间距
			}
		}
	}
}
