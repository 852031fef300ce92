/*
 * Static file-storage helpers that measure and clear three image cache directories, copy directory
 * trees, delete files, report free space, format byte counts and find a removable storage path.
 * getCacheSize and clearImageCaches both work on the directory list from getCacheDirs.
 * getCacheSize adds up those directories through the recursive calculateSize, and formatSize turns
 * a byte count into a short label.
 */
package app.util2;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.facebook.drawee.backends.pipeline.Fresco;

import app.quality.ViewInflater;


import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;

public class CacheUtils {

    /**
     * Sums file lengths recursively: a plain file gives its length, a directory the sum over its
     * children, and a directory whose listFiles is null counts as 0. An exception at one level
     * returns what that level had summed so far.
     */
    public static long calculateSize(File directory) {
        long size = 0L;
        try {
            if (directory.isDirectory()) {
                File[] files = directory.listFiles();
                if (files != null) {
                    for (File file : files) {
                        size += calculateSize(file);
                    }
                }
            } else {
                size = 0L + directory.length();
            }
        } catch (Exception ignored) {
        }
        Objects.toString(directory);
        formatSize(size);
        return size;
    }

    /**
     * Skips missing or non-directory entries, deletes the rest, then asks Fresco to clear its own
     * disk caches as well.
     */
    public static void clearImageCaches(Context context) {
        for (File file : getCacheDirs(context)) {
            if (file != null && file.exists() && file.isDirectory()) {
                FileUtils.deleteRecursively(file);
            }
        }
        Fresco.getImagePipeline().clearDiskCaches();
    }

    /**
     * Copies the tree under pictureFolderPath into imageLayerPath, creating the target directory
     * when needed, recursing into subdirectories and overwriting existing target files. A source
     * that cannot be listed returns with nothing copied, and an IO error throws and leaves the
     * copy partly done.
     */
    public static void copyDirectory(String pictureFolderPath, String imageLayerPath) throws IOException {
        String[] resList = new File(pictureFolderPath).list();
        if (resList == null) {
            return;
        }
        if (!ViewInflater.pathExists(imageLayerPath)) {
            new File(imageLayerPath).mkdirs();
        }
        String separator = File.separator;
        for (int i = 0; i < resList.length; i++) {
            if (new File(pictureFolderPath + separator + resList[i]).isDirectory()) {
                copyDirectory(pictureFolderPath + separator + resList[i], imageLayerPath + separator + resList[i]);
            }
            File file = new File(pictureFolderPath + separator + resList[i]);
            if (file.isFile()) {
                String sourcePath = pictureFolderPath + separator + resList[i];
                String targetPath = imageLayerPath + separator + resList[i];
                File sourceFile = new File(sourcePath);
                File targetFile = new File(targetPath);
                // Try-with-resources closes both streams even when a read or write throws.
                try (FileInputStream fileInputStream = new FileInputStream(sourceFile);
                     FileOutputStream fileOutputStream = new FileOutputStream(targetFile)) {
                    byte[] buffer = new byte[4096];
                    while (true) {
                        int read = fileInputStream.read(buffer);
                        // Only -1 means end of file; each other count, up to 4096, is written
                        // exactly as read.
                        if (read == -1) {
                            break;
                        } else {
                            fileOutputStream.write(buffer, 0, read);
                        }
                    }
                }
            }
        }
    }

    /**
     * Only regular files are deleted; directories and missing paths are left alone, and the delete
     * result is ignored.
     */
    public static void deleteFile(String path) {
        File file = new File(path);
        if (file.exists() && file.isFile()) {
            file.delete();
        }
    }

    /**
     * Free bytes on the data partition available to the app: block size times available blocks,
     * e.g. 4096 × 1,000,000 = 4,096,000,000.
     */
    public static long getAvailableStorageBytes() {
        String path = Environment.getDataDirectory().getPath();
        StatFs statFs = new StatFs(path);
        return statFs.getBlockSizeLong() * statFs.getAvailableBlocksLong();
    }

    /**
     * Uses the external cache directory, falling back to the internal one when that is null or
     * throws. Only ImagePipeLine lives under that choice; picasso-cache and
     * image_manager_disk_cache always sit under the internal cache dir. The returned directories
     * need not exist.
     */
    public static File[] getCacheDirs(Context context) {
        File file;
        try {
            file = context.getApplicationContext().getExternalCacheDir();
        } catch (Exception ignored) {
            file = null;
        }
        if (file == null) {
            file = context.getApplicationContext().getCacheDir();
        }
        return new File[]{new File(context.getApplicationContext().getCacheDir(), "picasso-cache"), new File(context.getApplicationContext().getCacheDir(), "image_manager_disk_cache"), new File(file, "ImagePipeLine")};
    }

    /**
     * Adds calculateSize for each cache directory that exists, e.g. 3,145,728 + 524,288 =
     * 3,670,016 bytes.
     */
    public static long getCacheSize(Context context) {
        long total = 0;
        for (File file : getCacheDirs(context)) {
            if (file.exists() && file.isDirectory()) {
                total += calculateSize(file);
            }
        }
        return total;
    }

    /**
     * Picks the largest 1024-based unit the value reaches and keeps one decimal, e.g. 1536 gives
     * 1.5KB, 1048576 gives 1.0MB and 500 gives 500.0B. String.format uses the default locale, so
     * the decimal mark may be a comma.
     */
    public static String formatSize(long bytes) {
        float value;
        String unit;
        if (bytes >= 1073741824) {
            value = ((float) bytes) / 1.0737418E9f;
            unit = "GB";
        } else if (bytes >= 1048576) {
            value = ((float) bytes) / 1048576.0f;
            unit = "MB";
        } else if (bytes >= 1024) {
            value = ((float) bytes) / 1024.0f;
            unit = "KB";
        } else {
            value = bytes;
            unit = "B";
        }
        return String.format("%.1f%s", Float.valueOf(value), unit);
    }

    /**
     * Returns the first Downloads files directory that sits on removable storage, skipping null
     * entries for unavailable volumes. Gives null when there is none, when the lookup throws, or
     * when every check throws.
     */
    public static String getRemovableStoragePath(Context context) {
        File[] externalFilesDirs;
        try {
            externalFilesDirs = context.getExternalFilesDirs(Environment.DIRECTORY_DOWNLOADS);
        } catch (Exception ignored) {
            externalFilesDirs = null;
        }
        if (externalFilesDirs != null && externalFilesDirs.length != 0) {
            for (File file : externalFilesDirs) {
                if (file != null) {
                    try {
                        if (Environment.isExternalStorageRemovable(file)) {
                            return file.getAbsolutePath();
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
        }
        return null;
    }
}
