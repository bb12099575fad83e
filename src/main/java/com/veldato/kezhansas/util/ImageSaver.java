/*
 * Saves a bitmap into the camera directory from StoragePaths and returns the saved path, or an
 * empty string when opening the file or compressing fails.
 */
package com.veldato.kezhansas.util;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.veldato.common.storage.StoragePaths;
import com.veldato.common.log.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageSaver {

    public static final String getImageDir() {
        return StoragePaths.getCameraDir();
    }


    public static final String saveBitmap(final Bitmap bitmap, final String imgName) {
        // save.
        FileOutputStream fos = null;
        File file = null;
        String path_name = "";
        // A given name is used as is and written as PNG. Without a name, the current time in
        // milliseconds plus .jpg names a JPEG, so the format follows whether a name was passed,
        // not its extension.
        if (!TextUtils.isEmpty(imgName)) {
            path_name = ImageSaver.getImageDir() + "/" + imgName;
        }else{
            path_name = ImageSaver.getImageDir() + "/" + System.currentTimeMillis() + ".jpg";
        }
        file = new File(path_name);
        if (file != null && file.exists()) {
            file.deleteOnExit();
        }
        try {
            // FileOutputStream opens in overwrite mode, so an existing file at this path is
            // replaced.
            fos = new FileOutputStream(file);
            return bitmap.compress(TextUtils.isEmpty(imgName) ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 90, fos) ? path_name : "";
        } catch (Exception e) {
            LogUtils.logError("FileUtil", "", e);
            return "";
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
    }
}
