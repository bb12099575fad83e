/*
 * Animates a bitmap as an endless vertical loop inside an ImageView. startRolling stores the
 * bitmap and starts a handler chain that moves an offset by 2 pixels every 6 ms and sets it back
 * to zero once it reaches the bitmap height. onDraw splits the bitmap at that offset and draws the
 * lower part above the upper part. The stopped flag records whether rolling was requested, so
 * detaching pauses the chain and attaching resumes it.
 */
package com.veldato.kezhansas.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageViewRoller extends ImageView {
	
	private final String tag = this.getClass().getSimpleName();
	private Bitmap  bitmap;

	private Paint paint;
	/**
	 * Starts true, so attaching a view whose startRolling was never called does nothing.
	 */
	private boolean stopped = true;

	private Rect srcRect;
	private RectF dstRect;

	private int scrollOffset;
	
	public ImageViewRoller(Context context) {
		super(context);
		this.initPaints();
	}

	public ImageViewRoller(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initPaints();
	}

	private void initPaints(){
		this.paint = new Paint();

		this.srcRect = new Rect();
		this.dstRect = new RectF();
	}

	public void stopRolling(){
		if(!stopped){
			this.stopped = true;
			this.scrollHandler.removeMessages(0x0100);
		}
	}

	public void startRolling(Bitmap bitmap){
		this.bitmap = bitmap;
		this.stopped = false;
		this.invalidate();

		// Clearing queued ticks first stops repeated calls from running two chains at once. The
		// offset is not reset, so a restart continues from where the image was.
		this.scrollHandler.removeMessages(0x0100);

		int mHeight = this.bitmap.getHeight();

		Message msg = Message.obtain();
		msg.what = 0x0100;
		// The bitmap height is the offset at which the loop wraps, and every message carries it.
		msg.arg1 = mHeight;
		
		this.scrollHandler.sendMessageDelayed(msg, 100);			
	}

	public void restartRolling(){
		if(this.bitmap != null && !this.bitmap.isRecycled()){
			startRolling(this.bitmap);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if(!stopped){
			restartRolling();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Pending ticks are dropped but stopped stays false, so onAttachedToWindow resumes the
		// loop.
		this.scrollHandler.removeMessages(0x0100);
		super.onDetachedFromWindow();
	}

	// 每次下移 2 像素，到达图片高度后从头开始
	private Handler scrollHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0x0100:
				scrollOffset += 2;
				invalidate();
				
				int targetOffset = msg.arg1;

				if(scrollOffset < targetOffset){
					Message rollMsg = Message.obtain();
					rollMsg.what = 0x0100;
					rollMsg.arg1 = targetOffset;
					scrollHandler.sendMessageDelayed(rollMsg, 6);
				}else{					
					// On reaching or passing the height, the offset goes back to 0 and ticking
					// continues without a pause; for a height of 200 a full loop takes 100 ticks,
					// about 600 ms plus dispatch time.
					scrollOffset = targetOffset;
					invalidate();
					
					int curOffset = 0;						
					scrollOffset = curOffset;
					
					Message rollMsg = Message.obtain();
					rollMsg.what = 0x0100;
					rollMsg.arg1 = targetOffset;
					scrollHandler.sendMessageDelayed(rollMsg, 6);
				}
												
				break;
			}
		}
	};
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		int viewWidth = this.getWidth();
		int viewHeight = this.getHeight();
		
		if(this.bitmap != null && !this.bitmap.isRecycled()){
			
			int mWidth = this.bitmap.getWidth();
			int mHeight = this.bitmap.getHeight();
			
			// First slice: bitmap rows from the offset to the bottom, drawn from the top of the
			// view down to viewHeight minus the offset.
			this.srcRect.left = 0;
			this.srcRect.right = mWidth;
			this.srcRect.top = this.scrollOffset;
			this.srcRect.bottom = mHeight;

			this.dstRect.left = 0;
			this.dstRect.top = 0;
			this.dstRect.right = viewWidth;
			this.dstRect.bottom = viewHeight - this.scrollOffset;
			
			canvas.drawBitmap(this.bitmap, this.srcRect, this.dstRect, this.paint);
			
			// Second slice: the rows above the offset, drawn into the last offset pixels of the
			// view, so the image wraps and seems to move up as the offset grows.
			this.srcRect.left = 0;
			this.srcRect.right = mWidth;
			this.srcRect.top = 0;
			this.srcRect.bottom = this.scrollOffset;
			
			this.dstRect.left = 0;
			this.dstRect.right = viewWidth;
			this.dstRect.top = viewHeight - this.scrollOffset;
			this.dstRect.bottom = viewHeight;
			
			canvas.drawBitmap(this.bitmap, this.srcRect, this.dstRect, this.paint);			
		}		
	}		
}
