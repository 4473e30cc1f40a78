package com.torbeRel.adapt.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Folders of the key profiles (keymap), the touch configs (keytrans) and the plain test configs.
 * Every path ends with a separator, so callers append file names.
 */
public class StorageUtils {

    public static String getKeymapDir(Context context) {
        return context.getFilesDir().getPath() + "/keymap/";
    }

    public static String getKeytransDir(Context context) {
        return context.getFilesDir().getPath() + "/keytrans/";
    }

    public static String getTestDir() {
        return Environment.getExternalStorageDirectory().getPath() + "/torbeRel/";
    }

    public static void ensureDirectory(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }
}
