/*
 * Bitmap scaling helpers. scaleBitmap draws a source onto a new RGB_565 bitmap, either stretched
 * to the target size or center-cropped to the target's aspect ratio through cropRect and fitRect,
 * and then recycles the source. compressFile decodes a file, scales it to 480 px wide while
 * keeping its proportions, saves it through ImageFileUtil and returns the saved path. cropRect and
 * fitRect are pure geometry and work on their own.
 */
package com.veldato.common.log;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;

import com.veldato.common.entity.EScaleType;
import com.veldato.common.storage.ImageFileUtil;

public class BitmapUtil {

	private static float minRatio = 4.0f;
	private static float maxRatio = 4.0f;

	private static int sampleSize = 2;
	
	/**
	 * A non-positive maxHeight is derived from the source's aspect ratio: 800x600 with maxWidth
	 * 400 gives 400*600/800 = 300. This overload always crops.
	 */
	public static final Bitmap scaleBitmap(Bitmap source, int maxWidth, int maxHeight, String filePath) {
		if (source == null || source.isRecycled()) {
			return null;
		}
		if (maxHeight <= 0) {
			maxHeight = maxWidth* source.getHeight() / source.getWidth();
		}
		return scaleBitmap(source, maxWidth, maxHeight, filePath, true);
	}
	
	/**
	 * The caller gives up the source, which is recycled before return and must not be drawn
	 * afterwards. On the crop path, fitRect with CROP makes the output exactly maxWidth x
	 * maxHeight.
	 */
	public static final Bitmap scaleBitmap(Bitmap source, int maxWidth, int maxHeight, String filePath, boolean crop) {
		Bitmap bitmap = null;
		Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
		if (crop) {
			Rect src = cropRect(source.getWidth(), source.getHeight(), maxWidth, maxHeight, EScaleType.CROP);
			Rect dest = fitRect(source.getWidth(), source.getHeight(), maxWidth, maxHeight, EScaleType.CROP);
			// RGB_565 has no alpha channel and uses two bytes per pixel.
			bitmap = Bitmap.createBitmap(dest.width(), dest.height(), Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(bitmap);
			canvas.drawBitmap(source, src, dest, paint);
		} else {
			bitmap = Bitmap.createBitmap(maxWidth, maxHeight, Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(bitmap);
			Rect src = new Rect(0,0, source.getWidth(), source.getHeight());
			Rect dest = new Rect(0,0, maxWidth, maxHeight);
			canvas.drawBitmap(source, src, dest, paint);
		}
		if (source != null && !source.isRecycled()) {
			source.recycle();
		}
		return bitmap;
	}

	public static final Bitmap scaleBitmapWidth(Bitmap source, int maxWidth, String filePath) {
		return scaleBitmap(source, maxWidth, 0, filePath);
	}
	
	/**
	 * Picks the centered source region that has the destination's aspect ratio. Example: 1000x500
	 * into 300x300 gives expected 1.0 and source 2.0, so the new width is 500 and the margin is
	 * 250, giving (250,0,750,500). Any type other than CROP returns the whole source.
	 */
	public static Rect cropRect(int srcWidth, int srcHeight, int dstWidth, int dstHeight, EScaleType type) {
		Rect src = null;
		if (type == EScaleType.CROP) {
			float expectedRatio = (float) dstWidth / dstHeight;
			float srcRatio = (float) srcWidth / srcHeight;
			if (srcRatio > expectedRatio) {
				int newWidth = (int) (srcHeight * expectedRatio);
				int margin = (srcWidth - newWidth) / 2;
				src = new Rect(margin, 0, newWidth + margin, srcHeight);
			} else {
				int newHeight = (int) (srcWidth / expectedRatio);
				int margin = (srcHeight - newHeight) / 2;
				src = new Rect(0, margin, srcWidth, newHeight + margin);
			}
		} else {
			src = new Rect(0, 0, srcWidth, srcHeight);
		}
		return src;
	}
	
	public static final boolean isHttpUrl(String url) {
		return !TextUtils.isEmpty(url) 
				&& (url.startsWith("http://") 
						|| url.startsWith("https://"));
	}
	
	/**
	 * FIT shrinks the destination along one axis to keep the source ratio: 1000x500 into 300x300
	 * gives (0,0,300,150). Any other type returns the full destination.
	 */
	public static Rect fitRect(int srcWidth, int srcHeight, int dstWidth, int dstHeight, EScaleType type) {
		Rect dest = null;
		if (type == EScaleType.FIT) {
			float srcRatio = (float) srcWidth / srcHeight;
			float expectedRatio = (float) dstWidth / dstHeight;
			if (srcRatio > expectedRatio) {
				dest = new Rect(0, 0, dstWidth, (int) (dstWidth / srcRatio));
			} else {
				dest = new Rect(0, 0, (int) (srcRatio * dstHeight), dstHeight);
			}
		} else {
			dest = new Rect(0, 0, dstWidth, dstHeight);
		}
		return dest;
	} 
	
	public static final String compressFile(String src){
		String drr = null;
		BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
		opts.inPurgeable = true;
		opts.inInputShareable = true;
		// No subsampling, so the whole image is decoded at full size; an OutOfMemoryError is
		// caught below and leaves the result null.
		opts.inSampleSize = 1;
		try {
			Bitmap bitmap = BitmapFactory.decodeFile(src, opts);
			if(bitmap != null){
				int dstWidth = 480;
				// Keeps the aspect ratio: a 1920x1080 file becomes 480x270.
				int dstHeight = bitmap.getHeight() * dstWidth / bitmap.getWidth();
				// scaleBitmap already recycles bitmap, so the recycle check below finds it
				// recycled and skips it.
				Bitmap dstBitmap = scaleBitmap(bitmap, dstWidth, dstHeight, src, false);
				drr = ImageFileUtil.saveBitmapAndGetPath(dstBitmap, null);
				// 回收图片
				if ((bitmap != null) && (!bitmap.isRecycled())) {
					bitmap.recycle();
				}
				if ((dstBitmap != null) && (!dstBitmap.isRecycled())) {
					dstBitmap.recycle();
				}
			}
		} catch (OutOfMemoryError e) {
			LogUtils.logError("BitmapUtil", e);
		}
		// Null when the file cannot be decoded or memory runs out; otherwise the value that
		// saveBitmapAndGetPath returned.
		return drr;
	} 
}
