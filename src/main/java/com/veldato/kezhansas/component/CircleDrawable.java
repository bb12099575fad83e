/*
 * Paints a bitmap as a circle through a BitmapShader. The shader matrix maps the bitmap into the
 * bounds and is recomputed in onBoundsChange and setScaleType, and draw fills the largest circle
 * centered in the bounds with that shader. The factory methods wrap a Bitmap, or first turn
 * another Drawable into a bitmap. Alpha and color filter are applied to the shared Paint.
 */
package com.veldato.kezhansas.component;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView.ScaleType;

/**
 * 把位图画成内切于边界的圆形。FIT_XY 拉伸填满，其余缩放方式按 CENTER_CROP 居中裁剪。
 */
public class CircleDrawable extends Drawable {

    private final Bitmap bitmap;
    /**
     * Anti-aliasing smooths the circle's edge.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final BitmapShader shader;
    private ScaleType scaleType = ScaleType.CENTER_CROP;

    public CircleDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
        // CLAMP extends the edge pixels outside the bitmap instead of tiling it.
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
    }

    public static CircleDrawable fromBitmap(Bitmap bitmap) {
        // A null bitmap gives null instead of a drawable with no bitmap.
        return bitmap == null ? null : new CircleDrawable(bitmap);
    }

    /** 能取到位图的转为圆形，取不到(如无固有尺寸的形状)原样返回 */
    public static Drawable fromDrawable(Drawable drawable) {
        // A drawable that is already a CircleDrawable is returned as is, so it is never wrapped
        // twice.
        if (drawable == null || drawable instanceof CircleDrawable) {
            return drawable;
        }
        Bitmap bitmap = null;
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else if (drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // This sets the bounds of the source drawable itself to its intrinsic size before
            // drawing it into the new bitmap.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }
        // A drawable with no bitmap and no positive intrinsic size, such as a plain color, is
        // returned unchanged.
        return bitmap != null ? new CircleDrawable(bitmap) : drawable;
    }

    public void setScaleType(ScaleType scaleType) {
        if (scaleType != null && scaleType != this.scaleType) {
            this.scaleType = scaleType;
            // Recomputed with the current bounds at once, since onBoundsChange runs only when the
            // bounds change.
            updateShaderMatrix(getBounds());
            invalidateSelf();
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        updateShaderMatrix(bounds);
    }

    private void updateShaderMatrix(Rect bounds) {
        // Empty bounds keep the old matrix, so the scale is never computed from a zero size.
        if (bounds.width() <= 0 || bounds.height() <= 0) {
            return;
        }
        float sx = bounds.width() / (float) bitmap.getWidth();
        float sy = bounds.height() / (float) bitmap.getHeight();
        Matrix matrix = new Matrix();
        if (scaleType == ScaleType.FIT_XY) {
            matrix.setScale(sx, sy);
        } else {
            // Taking the larger scale makes the bitmap cover the bounds. A 200x100 bitmap in
            // 100x100 bounds gives sx 0.5, sy 1 and scale 1, and the x shift (100 - 200) / 2 = -50
            // centers it.
            float scale = Math.max(sx, sy);
            matrix.setScale(scale, scale);
            matrix.postTranslate((bounds.width() - bitmap.getWidth() * scale) / 2f,
                    (bounds.height() - bitmap.getHeight() * scale) / 2f);
        }
        // Shader coordinates are canvas coordinates, so the offset of the bounds is added last.
        matrix.postTranslate(bounds.left, bounds.top);
        shader.setLocalMatrix(matrix);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Bounds that are not square get a circle whose diameter is the shorter side.
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the area outside the circle stays transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
