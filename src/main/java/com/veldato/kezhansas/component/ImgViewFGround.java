/*
 * Draws a filled rectangle in the resource color common_pic_foreground_color over the whole view
 * after the image itself is drawn, so it covers the picture; setNeedFG switches the cover on or
 * off.
 */
package com.veldato.kezhansas.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.veldato.kezhansas.R;

/**
 * 
 * 图片自定义控件
 * 
 *
 */
public class ImgViewFGround extends ImageView {

	private Paint paint;
	private boolean needFG = true;
	private Rect rect;
	private int foregroundColor;

	public ImgViewFGround(Context context) {
		super(context);
		initPaint();
	}

	public ImgViewFGround(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}
	
	private void initPaint() {
		
		foregroundColor = getResources().getColor(R.color.common_pic_foreground_color);
		paint = new Paint();
		paint.setColor(foregroundColor);
		rect = new Rect();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The image is drawn first so that the rectangle lands on top of it.
		super.onDraw(canvas);

		if (needFG) {
			// the canvas uses the view's own coordinates
			rect.left = 0;
			rect.right = getWidth();
			rect.top = 0;
			rect.bottom = getHeight();
			canvas.drawRect(rect , paint);
		}
	}

	/**
	 * Only stores the flag. The new value takes effect the next time the view redraws, because
	 * nothing here calls invalidate.
	 */
	public void setNeedFG(boolean fg) {
		this.needFG = fg;
		
	}
}
