/*
 * Walks a folder tree recursively, either deleting its contents or adding up file lengths. A null
 * folder, or one that can't be listed, counts as empty: deleting does nothing and the size is 0.
 */
package com.ralnozo.mplus.manager;

import java.io.File;
import java.text.DecimalFormat;

public class DataCleanManager {

    /** Deletes everything inside the folder, keeping the folder itself. */
    public static void deleteFilesByDirectory(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                deleteFilesByDirectory(f);
            }
            // Subfolders are emptied first because File.delete fails on a non-empty directory; a
            // failed delete is ignored.
            f.delete();
        }
    }

    /** The folder's size for people: "0Byte", "512Byte", "1.5KB", "2.25MB", ... */
    public static String getDirSizeStr(File dir) {
        double size = getDirSize(dir);
        if (size < 1024) {
            return (long) size + "Byte";
        }
        String[] units = {"KB", "MB", "GB"};
        int unit = -1;
        // Divides by 1024 until below 1024 or at GB, e.g. 1,572,864 bytes gives 1536 KB, then 1.5
        // MB; anything larger stays in GB.
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        // "0.##" keeps at most two decimals and drops trailing zeros, so 1.50 prints as "1.5".
        return new DecimalFormat("0.##").format(size) + units[unit];
    }

    private static long getDirSize(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        long size = 0;
        if (files != null) {
            for (File f : files) {
                size += f.isDirectory() ? getDirSize(f) : f.length();
            }
        }
        return size;
    }
}
