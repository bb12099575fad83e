/*
 * Builds the app's picture, camera and save directory paths under a root directory. The root is
 * external storage when it is mounted, and the app's internal files directory otherwise.
 */
package com.veldato.common.storage;

import android.os.Environment;

import com.veldato.common.app.Global;

import java.io.File;

public class StoragePaths {

    static {
        String picPath = getPicDir();
        File picFile = new File(picPath);
        if (picFile != null && !picFile.exists()) {
            picFile.mkdirs();
        }

        String cameraPath = getCameraDir();
        File cameraFile = new File(cameraPath);
        if (cameraFile != null && !cameraFile.exists()) {
            cameraFile.mkdirs();
        }

        String savePath = getSaveDir();
        File saveFile = new File(savePath);
        if (saveFile != null && !saveFile.exists()) {
            saveFile.mkdirs();
        }
    }

    public static boolean isStorageReady() {
        boolean externalStorageAvailable = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        if (externalStorageAvailable) {
            return true;
        }

        return true;
    }

    public static boolean isExternalMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static String getPicDir() {
        return StoragePaths.getRootDir() + "/kezhansas/pic";
    }

    public static final String getCameraDir() {
        return StoragePaths.getRootDir() + "/kezhansas/camera";
    }

    public static final String getSaveDir() {
        return StoragePaths.getRootDir() + "/kezhansas/save";
    }

    /**
     * The root is chosen on every call, so the paths differ depending on whether external storage
     * is mounted at the time of the call.
     */
    private static String getRootDir() {
        return isExternalMounted() ? Environment.getExternalStorageDirectory().toString()
                : Global.getContext().getFilesDir().getAbsolutePath();
    }
}
