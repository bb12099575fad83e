/*
 * Reads and writes bitmaps in the app's storage directories. The cache helpers name a file by the
 * MD5 of a key string under the picture directory, so saveBitmap(b, key), loadCachedBitmap(key)
 * and getCachePath(key) all address the same file. The camera-directory helpers name files by the
 * current millisecond. The write methods compress as PNG, log any exception, and report failure
 * through their return value instead of throwing.
 */
package com.veldato.common.storage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.veldato.common.log.BitmapUtil;
import com.veldato.common.log.LogUtils;
import com.veldato.common.log.Md5Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageFileUtil {

    public static Bitmap loadScaledBitmap(String sourceFilePath) {
        Bitmap bitmap = null;

        // Decodes in RGB_565 with a sample size of 3 to reduce memory, then hands the bitmap to
        // BitmapUtil.scaleBitmap with a 200 by 200 target. A failed decode yields null.
        BitmapFactory.Options bfOptions = new BitmapFactory.Options();
        bfOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        bfOptions.inPurgeable = true;
        bfOptions.inInputShareable = true;
        bfOptions.inSampleSize = 3;
        bitmap = BitmapFactory.decodeFile(sourceFilePath, bfOptions);
        if (bitmap != null && bitmap != null && !bitmap.isRecycled()) {
            return BitmapUtil.scaleBitmap(bitmap, 200, 200, sourceFilePath, true);
        }

        return null;
    }

    public static final String createPhotoPath() {
        // Two calls in the same millisecond return the same path.
        long timeStamp = System.currentTimeMillis();
        String time = timeStamp + ".jpg";
        String path = StoragePaths.getCameraDir() + "/" + time;
        return path;
    }

    public static boolean saveBitmap(Bitmap btp, String path) {
        boolean rst = false;

        if (!StoragePaths.isStorageReady() || TextUtils.isEmpty(path) || null == btp) {
            return rst;
        }

        // The path argument serves only as a cache key: the file is written under the picture
        // directory, named by the MD5 of that key.
        String resultPath = StoragePaths.getPicDir() + "/" + Md5Utils.md5(path.getBytes());

        File file = new File(resultPath);
        if (file != null && file.exists()) {
            file.deleteOnExit();
        }

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // PNG is lossless, so the quality value 90 has no effect.
            rst = btp.compress(Bitmap.CompressFormat.PNG, 90, fos);
        } catch (Exception e) {
            LogUtils.logError("FileUtil", "", e);
        } finally {
            if (fos != null) {
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return rst;
    }

    public static Bitmap loadCachedBitmap(String url) {
        Bitmap bitmap = null;
        if (!StoragePaths.isStorageReady() || TextUtils.isEmpty(url)) {
            return bitmap;
        }

        String resultPath = StoragePaths.getPicDir() + "/" + Md5Utils.md5(url.getBytes());

        File file = new File(resultPath);
        if (file != null && file.exists()) {
            // A decode that runs out of memory is logged, triggers a garbage-collection request,
            // and returns null.
            try {
                bitmap = BitmapFactory.decodeFile(resultPath);
            } catch (OutOfMemoryError e) {
                LogUtils.logError("FileUtil", e);
                System.gc();
            }
        }
        return bitmap;
    }

    public static final String getCameraDirectory() {
        return StoragePaths.getCameraDir();
    }

    /**
     * Without a file name, the file is named by the current millisecond. Returns the path on
     * success and an empty string otherwise, including when btp is null, since that exception is
     * caught.
     */
    public static final String saveBitmapAndGetPath(Bitmap btp, String fileName) {
        boolean result = false;
        String filePath = null;
        if (!TextUtils.isEmpty(fileName)) {
            filePath = getCameraDirectory() + "/" + fileName;
        } else {
            filePath = getCameraDirectory() + "/" + System.currentTimeMillis() + ".jpg";
        }
        File file = new File(filePath);
        if (file != null && file.exists()) {
            file.deleteOnExit();
        }

        FileOutputStream fos = null;

        try {
            fos = new FileOutputStream(file);
            result = btp.compress(Bitmap.CompressFormat.PNG, 90, fos);
        } catch (Exception e) {
            LogUtils.logError("FileUtil", "", e);
        } finally {
            if (fos != null) {
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return result == true ? filePath : "";
    }

    public static String getCachePath(String url) {
        String resultPath = Md5Utils.md5(url.getBytes());
        return StoragePaths.getPicDir() + "/" + resultPath;
    }
}
