/*
 * Creates three empty files in the camera directory with set modification times, then checks that
 * getCapturePath returns the one modified most recently. When two files share the latest time, it
 * must pick the file with the larger number in its name.
 */
package com.veldato.common.pic;

import static org.junit.Assert.assertEquals;

import com.veldato.common.app.Global;
import com.veldato.common.storage.StoragePaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CameraPathHelperTest {

    @Test
    public void capturePathIsTheNewestFileInTheCameraDir() throws Exception {
        Global.context = RuntimeEnvironment.getApplication();
        File dir = new File(StoragePaths.getCameraDir());
        // The directory is made first, as test storage starts empty.
        dir.mkdirs();
        File older = new File(dir, "1000.jpg");
        File newer = new File(dir, "2000.jpg");
        File sameTime = new File(dir, "1500.jpg");
        for (File f : new File[]{older, newer, sameTime}) {
            // Each file must exist before its modification time can be set.
            f.createNewFile();
        }
        older.setLastModified(1_000_000L);
        // 1500.jpg and 2000.jpg get the same, latest time, and older gets an earlier one.
        sameTime.setLastModified(9_000_000L);
        newer.setLastModified(9_000_000L);

        // 修改时间相同时取时间戳较大的文件名
        assertEquals(newer.getAbsolutePath(), CameraPathHelper.getCapturePath());
    }
}
