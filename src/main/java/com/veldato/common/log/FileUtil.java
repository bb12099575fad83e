/*
 * Copies one file to another path in 8 KB chunks, creating missing parent directories and
 * reporting success as a boolean. Read and write errors are logged through LogUtils instead of
 * thrown.
 */
package com.veldato.common.log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    /**
     * 复制文件，目标已存在时覆盖。源文件不存在或读写出错时返回 false。
     */
    public static boolean copyFile(String srcPath, String dstPath) {
        if (srcPath == null || dstPath == null) {
            return false;
        }
        File src = new File(srcPath);
        if (!src.isFile()) {
            return false;
        }
        File dst = new File(dstPath);
        File parent = dst.getParentFile();
        if (parent != null && !parent.exists()) {
            // The result of mkdirs is not checked; if the directories are still missing, opening
            // the output throws and the method returns false.
            parent.mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dst);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            // The return value is fixed before finally runs, so an error while closing is only
            // logged and true is still returned.
            return true;
        } catch (IOException e) {
            LogUtils.logError("FileUtil", "", e);
            return false;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                LogUtils.logError("FileUtil", e);
            }
        }
    }
}
