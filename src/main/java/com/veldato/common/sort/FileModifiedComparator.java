/*
 * Orders files by last-modified time, oldest first; files with equal times compare as 0.
 */
package com.veldato.common.sort;

import java.io.File;
import java.util.Comparator;

/**
 * 按最后修改时间升序排列文件
 */
public class FileModifiedComparator implements Comparator<File> {
    /**
     * Compares the two times explicitly instead of subtracting them, so large long differences
     * cannot overflow an int result.
     */
    public int compareModified(File a, File b) {
        return (a.lastModified() == b.lastModified()) ? 0 : ((a.lastModified() > b.lastModified()) ? 1 : -1);
    }

    @Override
    public int compare(File lhs, File rhs) {
        return compareModified(lhs, rhs);
    }
}
