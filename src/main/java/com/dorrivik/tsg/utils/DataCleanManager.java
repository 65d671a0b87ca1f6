/*
 * Deletes the app's internal and external cache directories, recursively.
 */
package com.dorrivik.tsg.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 清除缓存
 */
public class DataCleanManager {

    public static void clearAllCache(Context context) {
        // deleteDir also removes the cache directory itself, not only what it holds.
        deleteDir(context.getCacheDir());
        // The external cache is cleared only when external storage is mounted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * Deletes depth-first and stops at the first child that fails, returning false. A null dir
     * counts as success.
     */
    private static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (String child : children) {
                if (!deleteDir(new File(dir, child))) {
                    return false;
                }
            }
        }
        // A directory is deleted only after all its children are gone, since File.delete fails on
        // a non-empty directory.
        return dir == null || dir.delete();
    }
}
