/*
 * Resolves app-owned storage folders and empties them.
 */
package evvitra.cn.base.utils;

import android.content.Context;

import java.io.File;

/**
 * 缓存文件目录
 */
public class FileUtil {

    /**
     * 应用外部文件目录下的 dir 目录，以 '/' 结尾
     */
    public static String getExternalStorageDirctory(Context context, String dir) {
        File base = context.getExternalFilesDir(null);
        // Falls back to the internal files directory when getExternalFilesDir returns null, for
        // example when external storage is unavailable.
        File folder = new File(base == null ? context.getFilesDir() : base, dir);
        folder.mkdirs();
        return folder.getAbsolutePath() + File.separator;
    }

    /**
     * 删除目录下的全部文件
     */
    public static void delAllFile(String path) {
        File[] files = new File(path).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Recursing first empties a subfolder before its own delete, since File.delete
                // fails on a non-empty directory; the folder at path itself is kept.
                delAllFile(file.getPath());
            }
            file.delete();
        }
    }
}
