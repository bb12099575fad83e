/*
 * Base row view for the message lists: subclasses inflate their layout in initView and bind one
 * item of type T through setMsg, while adapters also pass the row's position and the total row
 * count.
 */
package com.veldato.kezhansas.msglist.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class BaseItemView<T> extends RelativeLayout {

	protected final String tag = getClass().getSimpleName();
	protected int pos;
	protected int size;

	public BaseItemView(Context context) {
		super(context);
		initView();
	}

	public BaseItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public BaseItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	/**
	 * Runs inside the super constructor, before subclass field initializers, so subclass fields it
	 * assigns must have no initializer or they would be overwritten.
	 */
	public abstract void initView();

	public abstract T getMsg();

	public abstract void setMsg(T msg);

	public void setPos(int pos) {
		this.pos = pos;
	}

	public void setSize(int size) {
		this.size = size;
	}

}
