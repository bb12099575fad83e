/*
 * Captures a View as a Bitmap and finds a child View's offset inside an ancestor. getViewBitmap2
 * copies the View's drawing cache and puts back the caching flag and background colour it changed,
 * even when capture fails. drawViewToBitmap instead draws the View straight onto a new canvas at
 * its measured size. getViewPosition sums left and top offsets up the parent chain and folds the
 * horizontal result into one screen width taken from DeviceUtil.
 */
package com.veldato.common.log;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.util.Log;
import android.view.View;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {

	private static float offset = 0.0f;

	/**
	 * Returns null if the cache cannot be built. The View's focus and pressed state are cleared
	 * first so they do not show in the capture, and are not put back afterwards.
	 */
	public static final Bitmap getViewBitmap2(View v) {
		v.clearFocus();
		v.setPressed(false);

		boolean willNotCache = v.willNotCacheDrawing();
		v.setWillNotCacheDrawing(false);

		// Reset the drawing cache background color to fully transparent
		// for the duration of this operation
		int color = v.getDrawingCacheBackgroundColor();
		v.setDrawingCacheBackgroundColor(0);
		// The old cache was built over a non-zero background colour, so it is dropped to force the
		// next build to use the transparent one.
		if (color != 0) {
			v.destroyDrawingCache();
		}
		v.buildDrawingCache();
		Bitmap cacheBitmap = v.getDrawingCache();
		if (cacheBitmap == null) {
			Log.e("Folder", "failed getViewBitmap(" + v + ")",
					new RuntimeException());
			v.setWillNotCacheDrawing(willNotCache);
			v.setDrawingCacheBackgroundColor(color);
			return null;
		}

		// The result is made while the cache still exists, because destroyDrawingCache on the next
		// step releases it.
		Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);
		// Restore the view
		v.destroyDrawingCache();
		v.setWillNotCacheDrawing(willNotCache);
		v.setDrawingCacheBackgroundColor(color);

		return bitmap;

	}

	/**
	 * 获取子view在父view里的位置 现在只是左和上的位置 ,postion: 0-left 1-top 2-width 3-height 没有处理margin的情况
	 * 
	 * @param view
	 * @param parentView
	 *            只会计算到parentView 的位置
	 */
	public static void getViewPosition(View view, View parentView, int[] position) {
		if (position == null || position.length < 2) {
			return;
		}
		int left = 0;
		int top = 0;
		// Each step adds the current View's offset within its own parent, so the sum is the offset
		// of the original View inside parentView. While climbing, entries 2 and 3 hold each
		// ancestor's measured size; when parentView is reached they hold the size of its direct
		// child. If parentView is non-null but never reached, entries 0 and 1 keep their old
		// values.
		while (view.getParent() != null) {
			left += view.getLeft();
			top += view.getTop();
			if (view.getParent() == parentView) {
				// Example: the View has left 30 inside a child at left 1000 of parentView, and the
				// screen is 720 wide. The sum is 1030, which folds to 310.
				while (left > DeviceUtil.getScreenWidth()) {
					left = left - DeviceUtil.getScreenWidth();
				}

				position[0] = left;
				position[1] = top;
				if (position.length >= 4) {
					position[2] = view.getMeasuredWidth();
					position[3] = view.getMeasuredHeight();
				}
				break;
			} else {
				// The top of the chain can have a parent that is not a View; the cast then fails
				// and the walk stops there.
				try {
					view = (View) view.getParent();
					if (position.length >= 4) {
						position[2] = view.getMeasuredWidth();
						position[3] = view.getMeasuredHeight();
					}
				} catch (ClassCastException e) {
					break;
				}

			}
		}
		// With no parentView the walk reaches the root. The left offset is folded into one screen
		// width, and a negative value is raised by one screen width.
		if (parentView == null) {
			while (left > DeviceUtil.getScreenWidth()) {
				left = left - DeviceUtil.getScreenWidth();
			}
			if (left < 0) {
				left = left + DeviceUtil.getScreenWidth();
			}
			position[0] = left;
			position[1] = top;
		}
	}

	/**
	 * 把当前view作为bitmap输出
	 */
	public static final Bitmap drawViewToBitmap(View view) {
		// The View must already be measured, because a zero width or height makes
		// Bitmap.createBitmap throw.
		int w = view.getMeasuredWidth();
		int h = view.getMeasuredHeight();
		Bitmap bmp = Bitmap.createBitmap(w, h, Config.ARGB_8888);
		Canvas c = new Canvas(bmp);
		view.draw(c);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bmp.compress(CompressFormat.PNG, 100, baos);
		return bmp;
	}
}
