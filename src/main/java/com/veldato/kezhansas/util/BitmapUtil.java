/*
 * Scales and crops Android bitmaps and converts between bitmaps and byte arrays. resizeBitmap
 * draws the source onto a new RGB_565 bitmap and then recycles the source. When cropping, it takes
 * its source rectangle from cropRect and its destination rectangle from fitRect. cropRect and
 * fitRect are pure rectangle math keyed by EScaleType, while toPngBytes and bytesToBitmap are
 * separate conversions.
 */
package com.veldato.kezhansas.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.veldato.common.entity.EScaleType;

import java.io.ByteArrayOutputStream;

public class BitmapUtil {

    /**
     * 剪裁图片
     *
     * @param isClear true: crop the center to the target aspect ratio; false: stretch to the target size
     */
    public static final Bitmap resizeBitmap(final Bitmap source, final int target_w, final int target_h,
            final String capture_file_dir, final boolean isClear) {
        Bitmap src_bmp = source;
        // Filtering smooths the image as it is scaled, and dithering reduces banding when drawing
        // into the 16-bit RGB_565 target.
        Paint paint = new Paint(Paint.DITHER_FLAG|Paint.FILTER_BITMAP_FLAG);

        Bitmap scaled_bitmap;
        if (isClear) {
            // With CROP, cropRect returns a centered source area with the target's aspect ratio,
            // and fitRect returns the whole target, so the crop fills the target without
            // distortion.
            Rect rs = BitmapUtil.cropRect(src_bmp.getWidth(), src_bmp.getHeight(), target_w, target_h, EScaleType.CROP);
            Rect rd = BitmapUtil.fitRect(src_bmp.getWidth(), src_bmp.getHeight(), target_w, target_h, EScaleType.CROP);
            scaled_bitmap = Bitmap.createBitmap(rd.width(), rd.height(), Bitmap.Config.RGB_565);

            Canvas c = new Canvas(scaled_bitmap);
            c.drawBitmap(src_bmp, rs, rd, paint);
        } else {
            // Without cropping, the whole source is stretched to target_w by target_h, so a
            // different aspect ratio distorts the image.
            scaled_bitmap = Bitmap.createBitmap(target_w, target_h, Bitmap.Config.RGB_565);

            Canvas c = new Canvas(scaled_bitmap);
            c.drawBitmap(src_bmp, new Rect(0, 0, src_bmp.getWidth(), src_bmp.getHeight()),
                    new Rect(0, 0, target_w, target_h), paint);
        }

        // The source is recycled here, so callers must not draw or read it after this call
        // returns.
        if (src_bmp != null && src_bmp.isRecycled() == false) {
            src_bmp.recycle();
        }
        return scaled_bitmap;
    }

    public static Bitmap bytesToBitmap(byte[] bytes){
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static Rect cropRect(final int src_w, final int src_h, final int target_w, final int target_h,
            final EScaleType scale_type) {
        Rect rc = null;
        if (scale_type == EScaleType.CROP) {
            // Example: a 400x300 source and a 100x100 target give targetRatio 1 and sourceRatio
            // 1.33; the wider branch makes newWidth 300 and paddingX 50, i.e. Rect(50, 0, 350,
            // 300).
            final float targetRatio = (float) target_w / (float) target_h;
            final float sourceRatio = (float) src_w / (float) src_h;

            if (sourceRatio > targetRatio) {
                // shrink x
                final int newWidth = (int) (src_h * targetRatio);
                final int paddingX = (src_w - newWidth) / 2;
                rc = new Rect(paddingX, 0, paddingX + newWidth, src_h);
            } else {
                // shrink y
                final int newHeight = (int) (src_w / targetRatio);
                final int paddingY = (src_h - newHeight) / 2;
                rc = new Rect(0, paddingY, src_w, paddingY + newHeight);
            }
        } else {
            // Any scale type other than CROP uses the whole source.
            rc = new Rect(0, 0, src_w, src_h);
        }
        return rc;
    }

    public static byte[] toPngBytes(final Bitmap bitmap) {
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so compress ignores the quality argument 0.
        bitmap.compress(Bitmap.CompressFormat.PNG, 0, baos);
        return baos.toByteArray();
    }

    public static Rect fitRect(final int src_w, final int src_h, final int target_w, final int target_h,
            final EScaleType scale_type) {
        Rect rc = null;
        // Only FIT keeps the source ratio inside the target, anchored at the top-left; for
        // example, 400x300 into 200x200 gives newHeight 150, i.e. Rect(0, 0, 200, 150), while
        // other types return the full target.
        if (scale_type == EScaleType.FIT) {
            final float sourceRatio = (float) src_w / (float) src_h;
            final float targetRatio = (float) target_w / (float) target_h;
            if (sourceRatio > targetRatio) {
                // shrink y
                final int newHeight = (int) (target_w / sourceRatio);
                rc = new Rect(0, 0, target_w, newHeight);
            } else {
                // shrink x
                final int newWidth = (int) (sourceRatio * target_h);
                rc = new Rect(0, 0, newWidth, target_h);
            }
        } else {
            rc = new Rect(0, 0, target_w, target_h);
        }
        return rc;
    }
}
