/*
 * Manages the app's file area, an XMediaTV/ directory under a root chosen by init. init must run
 * before the path helpers, because appPath starts empty and getAppFilePath and getDownloadPath
 * prepend it. The remaining methods measure directory sizes, delete files or trees, and format
 * byte counts for display.
 */
package app.apisetting.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;

public class StorageUtil {
    public static String rootPath = "";
    public static String appPath = "";

    /**
     * When flag is true, the root is external storage; otherwise it is the context's private files
     * directory.
     */
    public static void init(Context context, boolean flag) {
        File rootDir = flag ? Environment.getExternalStorageDirectory() : context.getFilesDir();
        rootPath = rootDir.getPath();
        appPath = rootPath + "/XMediaTV/";
        createDirectory(appPath);
        // data/ holds the preview-channel cache (data/atv_channel) that the channel sync writes.
        createDirectory(appPath + "data/");
    }

    public static void createDirectory(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
            // Read, write and execute permissions are opened to all users only when this call
            // creates the directory. An existing directory keeps its modes.
            dir.setWritable(true, false);
            dir.setReadable(true, false);
            dir.setExecutable(true, false);
        }
    }

    public static String getAppFilePath(String file) {
        return appPath + file;
    }

    /**
     * Creates download/ on demand and returns it joined with file, so "a.apk" gives appPath
     * followed by "download/a.apk".
     */
    public static String getDownloadPath(String file) {
        String dir = appPath + "download/";
        boolean dirExist = false;
        File checkDir = new File(dir);
        if (checkDir.exists() && checkDir.isDirectory()) {
            dirExist = true;
        }
        if (!dirExist) {
            new File(dir).mkdirs();
        }
        return dir + file;
    }

    /**
     * f must be a readable directory, because listFiles returns null otherwise. The method sums
     * sizes recursively, takes each file's size from FileInputStream.available, and counts a file
     * as 0 if reading it fails.
     */
    public static long getDirectorySize(File f) {
        File[] flist = f.listFiles();
        long size = 0;
        for (int i = 0; i < flist.length; i++) {
            if (flist[i].isDirectory()) {
                size = getDirectorySize(flist[i]) + size;
            } else {
                File file = flist[i];
                long fileSize;
                if (file.exists()) {
                    try {
                        FileInputStream in = new FileInputStream(file);
                        try {
                            fileSize = in.available();
                        } finally {
                            in.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        fileSize = 0;
                    }
                } else {
                    fileSize = 0;
                }
                size += fileSize;
            }
        }
        return size;
    }

    public static boolean deleteFile(String path) {
        File f = new File(path);
        if (f.exists() && f.isFile()) {
            return f.delete();
        }
        return false;
    }

    /**
     * Uses the largest unit the size reaches, and MB and KB drop the decimal above 100. For
     * example, 1536 gives "1.5 KB", 157286400 gives "150 MB" and 3221225472 gives "3.0 GB".
     * Formatting follows the default locale.
     */
    public static String formatSize(long filesize) {
        if (filesize >= 1073741824) {
            return String.format("%.1f GB", Float.valueOf(((float) filesize) / 1.0737418E9f));
        }
        if (filesize >= 1048576) {
            return String.format(((float) filesize) / 1048576.0f > 100.0f ? "%.0f MB" : "%.1f MB", Float.valueOf(((float) filesize) / 1048576.0f));
        }
        if (filesize >= 1024) {
            return String.format(((float) filesize) / 1024.0f > 100.0f ? "%.0f KB" : "%.1f KB", Float.valueOf(((float) filesize) / 1024.0f));
        }
        return String.format("%d B", Long.valueOf(filesize));
    }

    /**
     * Deletes children depth-first and stops at the first failure, leaving the remaining entries
     * in place. Otherwise it returns whether deleting fileDelete itself succeeded.
     */
    public static boolean deleteRecursive(File fileDelete) {
        if (fileDelete.isDirectory()) {
            for (String child : fileDelete.list()) {
                boolean flag = deleteRecursive(new File(fileDelete, child));
                if (!flag) {
                    return false;
                }
            }
        }
        return fileDelete.delete();
    }
}
