/*
 * Helpers around picked images: finding the top-ranked file in the camera directory, collecting
 * paths returned by the album screen, rejecting missing or oversized files, and redrawing a bitmap
 * as a rounded rectangle or a circle. The methods share no state and can be called in any order.
 */
package com.veldato.common.pic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import com.veldato.common.sort.FileModifiedComparator;
import com.veldato.common.storage.StoragePaths;
import com.veldato.kezhansas.entity.VAblumItemEntity;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 拍照、选图返回后的路径处理，以及列表图片的形状处理
 */
public class CameraPathHelper {

    /** 单张图片的大小上限 */
    private static final long MAX_PIC_SIZE = 10 * 1024 * 1024L;

    /**
     * 相机的输出文件都写在 StoragePaths.getCameraDir() 下，以时间戳命名。
     * 拍照返回后取该目录里最后修改的文件，即刚拍下的照片；修改时间相同时取文件名较大的（较新的时间戳）。
     * 目录为空时返回 null。
     */
    public static String getCapturePath() {
        File[] files = new File(StoragePaths.getCameraDir()).listFiles();
        // listFiles returns null when the directory is missing or cannot be read.
        if (files == null) {
            return null;
        }
        FileModifiedComparator comparator = new FileModifiedComparator();
        File latest = null;
        for (File file : files) {
            if (!file.isFile()) {
                continue;
            }
            // The first regular file is taken as it is. A later file replaces it when the
            // comparator ranks it higher, or on a tie when its name sorts higher, so b.jpg beats
            // a.jpg.
            int c = (latest == null) ? 1 : comparator.compare(file, latest);
            if (c > 0 || (c == 0 && file.getName().compareTo(latest.getName()) > 0)) {
                latest = file;
            }
        }
        // Null also when the directory holds no regular files.
        return (latest != null) ? latest.getAbsolutePath() : null;
    }

    /**
     * 相册页以 "key_public" 返回所选图片，可能是 VAblumItemEntity 列表，也可能是路径字符串列表。
     * 统一取出本地路径；没有选择时返回空列表。
     */
    public static ArrayList<Object> getSelectedPaths(Activity activity, Intent intent) {
        ArrayList<Object> paths = new ArrayList<Object>();
        // A null intent or a missing extra gives an empty list.
        Serializable extra = (intent != null) ? intent.getSerializableExtra("key_public") : null;
        if (extra instanceof List) {
            for (Object item : (List<?>) extra) {
                if (item instanceof VAblumItemEntity) {
                    // Entities are reduced to their url field and then handled like strings. Items
                    // of other types, nulls and empty strings are skipped.
                    item = ((VAblumItemEntity) item).url;
                }
                if (item instanceof String && !TextUtils.isEmpty((String) item)) {
                    paths.add(item);
                }
            }
        }
        return paths;
    }

    /**
     * 文件不存在或大于 MAX_PIC_SIZE 时返回 true，这样的图片不能使用。
     */
    public static boolean isOverLimit(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return true;
        }
        File file = new File(filePath);
        // Directories also count as over the limit, because isFile is false for them.
        return !file.isFile() || file.length() > MAX_PIC_SIZE;
    }

    /**
     * shape 1：圆角矩形；shape 2：居中裁成正方形后取圆形。其它值原样返回。
     * 返回新的位图，source 不回收。
     */
    public static Bitmap toShape(Bitmap source, int shape) {
        // Null, recycled or other shape values return the same object rather than a copy.
        if (source == null || source.isRecycled() || (shape != 1 && shape != 2)) {
            return source;
        }
        int w = source.getWidth();
        int h = source.getHeight();
        Rect src;
        if (shape == 2) {
            // Example: a 400x300 source gives size 300, left 50 and top 0, so the middle 300x300
            // area becomes the circle.
            int size = Math.min(w, h);
            int left = (w - size) / 2;
            int top = (h - size) / 2;
            src = new Rect(left, top, left + size, top + size);
        } else {
            src = new Rect(0, 0, w, h);
        }
        Bitmap output = Bitmap.createBitmap(src.width(), src.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        RectF dst = new RectF(0, 0, src.width(), src.height());
        if (shape == 2) {
            canvas.drawOval(dst, paint);
        } else {
            // The corner radius is a tenth of the shorter side, e.g. 30 px for a 400x300 source.
            float radius = Math.min(w, h) / 10f;
            canvas.drawRoundRect(dst, radius, radius, paint);
        }
        // SRC_IN keeps source pixels only where the mask shape was drawn, so everything outside it
        // is transparent in the ARGB_8888 output.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, src, dst, paint);
        return output;
    }
}
