/*
 * Static file helpers built on java.io: copy, truncate, recursive delete and listing, byte and
 * string read and write, extension lookup, and unzip. Most of them report failure by returning
 * false or null and printing the stack trace; unzip throws IOException instead. The helpers build
 * on each other. copyFileToDir calls copyFile, deleteRecursively calls deleteTree, readString
 * calls readBytes, the write methods call getOrCreateDir, and unzip calls deleteRecursively to
 * clear its target first.
 */
package app.util2;

import android.text.TextUtils;

import app.quality.ViewInflater;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 文件操作工具类，提供复制、删除、目录创建、字符串读写等功能。
 */
public class FileUtils {

    /**
     * 复制源文件到目标目录下指定文件名
     * @param srcFile 源文件
     * @param destFilePath 目标目录路径，不存在会自动创建
     * @param destFileName 目标文件名
     * @return 复制或已存在返回true，失败返回false
     */
    public static boolean copyFile(File srcFile, String destFilePath, String destFileName) {
        // A null or missing source returns false before the destination directory is created.
        if (srcFile != null && srcFile.exists()) {
            File destDir = new File(destFilePath);
            if (!destDir.exists()) {
                destDir.mkdirs();
            }
            File destFile = new File(destDir, destFileName);
            // An existing destination counts as success. It is neither overwritten nor compared
            // with the source.
            if (destFile.exists()) {
                return true;
            }
            try (OutputStream outputStream = new FileOutputStream(destFile);
                 InputStream is = new FileInputStream(srcFile)) {
                byte[] buf = new byte[2048];
                int c;
                // Copies in 2048-byte chunks until read returns zero or less, which is the end of
                // the stream.
                while ((c = is.read(buf)) > 0) {
                    outputStream.write(buf, 0, c);
                }
                return true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 复制源文件到目标目录，文件名保持不变
     * @param srcFile 源文件
     * @param destFilePath 目标目录路径
     * @return 复制成功返回true，失败返回false
     */
    public static boolean copyFileToDir(File srcFile, String destFilePath) {
        if (srcFile != null && srcFile.exists()) {
            return copyFile(srcFile, destFilePath, srcFile.getName());
        }
        return false;
    }

    /**
     * 截断文件到指定最大大小（字节）
     * @param path 文件路径
     * @param maxSize 最大字节数
     * @return 操作成功返回true，失败返回false
     */
    public static boolean truncateFile(String path, long maxSize) {
        if (path != null) {
            File srcFile = new File(path);
            if (srcFile.exists()) {
                // Writes the first maxSize bytes to a sibling file named "<name>.tmp", then
                // deletes the original and renames the temp file to take its place.
                File tmpFile = new File(srcFile.getParentFile(), srcFile.getName() + ".tmp");
                if (tmpFile.exists()) {
                    tmpFile.delete();
                }
                try (OutputStream outputStream = new FileOutputStream(tmpFile);
                     InputStream is = new FileInputStream(srcFile)) {
                    byte[] buf = new byte[2048];
                    int c;
                    int read = 0;
                    while ((c = is.read(buf)) > 0) {
                        // Stops before writing anything more once the limit is reached.
                        if (read >= maxSize) break;
                        // The cast cannot overflow because the value is at most c, which is at
                        // most 2048. For example, a 5000-byte file with maxSize 3000 writes 2048,
                        // then min(2048, 952) = 952, then breaks at 3000.
                        int write = (int) Math.min(c, maxSize - read);
                        outputStream.write(buf, 0, write);
                        read += write;
                    }
                    srcFile.delete();
                    tmpFile.renameTo(srcFile);
                    // Returns true once the copy finishes, whatever delete and renameTo report.
                    return true;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * 递归删除文件或目录
     * @param fileOrDirectory 文件或目录
     * @return 删除成功返回true，失败返回false
     */
    public static boolean deleteRecursively(File fileOrDirectory) {
        // Passes false so the root itself is deleted as well.
        return deleteTree(fileOrDirectory, false);
    }

    /**
     * 递归删除目录树
     * @param fileOrDirectory 文件或目录
     * @param left 是否保留根目录
     * @return 删除成功返回true，否则false
     */
    public static boolean deleteTree(File fileOrDirectory, boolean left) {
        try {
            // Deletes depth-first, because a directory can only be deleted once it is empty. The
            // first child that fails returns false, and siblings already deleted stay deleted.
            if (fileOrDirectory.isDirectory()) {
                File[] files = fileOrDirectory.listFiles();
                // listFiles returns null on an I/O error or for a path it cannot list; that case
                // is treated as an empty directory.
                if (files == null) {
                    files = new File[0];
                }
                for (File child : files) {
                    // Children are always deleted fully; left applies only to the root.
                    if (!deleteTree(child, false)) {
                        return false;
                    }
                }
            }
            // With left true the root is emptied but kept, and success is reported without
            // deleting it.
            if (left) {
                return true;
            }
            return fileOrDirectory.delete();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 递归删除指定路径文件或目录
     * @param path 路径
     * @return 删除成功返回true，失败返回false
     */
    public static boolean deleteRecursivelyByPath(String path) {
        File file = new File(path);
        return deleteRecursively(file);
    }

    /**
     * 检查URL是否有效
     * @param url 地址
     * @return 有效返回true，否则false
     */
    public static boolean isValidUrl(String url) {
        // A null url returns false before ViewInflater.isUrl is called.
        return url != null && ViewInflater.isUrl(url);
    }

    /**
     * 获取文件扩展名（不带点）
     * @param path 文件路径或名
     * @return 扩展名，无则空
     */
    public static String getFileExtension(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        // Takes the text after the last dot. "a.tar.gz" gives "gz", "name." gives "", and a path
        // with no dot gives "".
        int i = path.lastIndexOf(".");
        if (i < 0) {
            return "";
        }
        return path.substring(i + 1);
    }

    /**
     * 根据图片数据头部推断图片扩展名
     * @param data 图片原始数据
     * @return 扩展名
     */
    public static String getImageExtension(byte[] data) {
        // Fewer than four bytes defaults to jpg. A null array throws NullPointerException.
        if (data.length < 4) {
            return "jpg";
        }
        // Compares leading bytes against fixed values in this order: webp on bytes 0 to 3, png on
        // bytes 1 to 3, gif on bytes 0 to 2. If none match, the result is jpg.
        if (data[0] == 0x52 && data[1] == 0x49
                && data[2] == 0x46 && data[3] == 0x46) {
            return "webp";
        }
        if (data[1] == 0x50 && data[2] == 0x4E && data[3] == 0x47) {
            return "png";
        }
        if (data[0] == 0x47 && data[1] == 0x49 && data[2] == 0x46) {
            return "gif";
        }
        return "jpg";
    }

    /**
     * 递归列出目录下所有文件
     * @param dir 目录或文件
     * @return 文件列表
     */
    public static List<File> listFilesRecursive(File dir) {
        List<File> files = new ArrayList<>();
        if (dir.exists()) {
            // A plain file returns a list holding only itself, and a missing path returns an empty
            // list.
            if (dir.isFile()) {
                files.add(dir);
            } else if (dir.isDirectory()) {
                // Recurses into subdirectories and flattens their files into one list. Directories
                // themselves are never added.
                for (File file : dir.listFiles()) {
                    if (file.isDirectory()) {
                        files.addAll(listFilesRecursive(file));
                    } else if (file.isFile()) {
                        files.add(file);
                    }
                }
            }
        }
        return files;
    }

    /**
     * 获取目录（如果不存在则创建）
     * @param dir 路径
     * @return 目录文件对象
     */
    public static File getOrCreateDir(String dir) {
        File file = new File(dir);
        if (!file.exists() || !file.isDirectory()) {
            // The result of mkdirs is not checked; the File is returned either way.
            file.mkdirs();
        }
        return file;
    }

    /**
     * 读取文件全部字节
     * @param file 文件
     * @return 字节数组，失败返回null
     */
    public static byte[] readBytes(File file) {
        if (!file.exists()) {
            return null;
        }
        try (FileInputStream fis = new FileInputStream(file)) {
            // The array is sized from file.length() cast to int and filled by a single read call.
            byte[] array = new byte[(int) file.length()];
            fis.read(array);
            return array;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * 读取文件内容为字符串
     * @param file 文件
     * @return 字符串内容，或null
     */
    public static String readString(File file) {
        byte[] v = readBytes(file);
        // Decodes with the platform default charset.
        return v == null ? null : new String(v);
    }

    /**
     * 如果文件存在则删除
     * @param file 文件
     */
    public static void deleteIfExists(File file) {
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    /**
     * 如果指定路径文件存在则删除
     * @param path 文件路径
     */
    public static void deletePathIfExists(String path) {
        if (path != null) {
            deleteIfExists(new File(path));
        }
    }

    /**
     * 写入字节到文件（自动创建目录）
     * @param file 目标文件
     * @param bytes 数据
     * @return 文件对象，失败返回null
     */
    public static File writeBytes(File file, byte[] bytes) {
        // Creates the parent directory first so that opening the stream does not fail on a missing
        // folder.
        getOrCreateDir(file.getParent());
        try (FileOutputStream outputStream = new FileOutputStream(file)) {
            outputStream.write(bytes);
            outputStream.flush();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 字符串写入文件（自动创建目录）
     * @param dir 目录
     * @param fileName 文件名
     * @param content 内容
     * @return 写入后文件对象，失败返回null
     */
    public static File writeString(String dir, String fileName, String content) {
        getOrCreateDir(dir);
        File file = new File(dir, fileName);
        // If the file cannot be opened, FileNotFoundException is raised; it is an IOException, so
        // the method returns null.
        try (PrintWriter writer = new PrintWriter(file)) {
            char[] buffer = new char[32768];
            int offset = 0;
            while (offset < content.length()) {
                // Copies the string through a 32768-char buffer. A 70000-char string is written as
                // 32768, 32768 and 4464.
                int count = Math.min(buffer.length, content.length() - offset);
                content.getChars(offset, offset + count, buffer, 0);
                writer.write(buffer, 0, count);
                offset += count;
            }
            return file;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 解压ZIP文件到指定目录
     * @param filePath ZIP文件路径
     * @param path     解压目标路径（将被清空）
     * @throws IOException IO异常
     */
    public static void unzip(String filePath, String path) throws IOException {
        File destDir = new File(path);
        // An existing directory is emptied but kept. A regular file at the target path is deleted,
        // and mkdirs then creates the directory.
        if (destDir.exists()) {
            if (destDir.isDirectory()) {
                File[] files = destDir.listFiles();
                for (int i = 0; i < files.length; i++) {
                    File f = files[i];
                    deleteRecursively(f);
                }
            } else {
                destDir.delete();
            }
        }
        destDir.mkdirs();
        // This stream is opened outside the try but is closed when the ZipInputStream wrapping it
        // is closed.
        FileInputStream fskin = new FileInputStream(filePath);
        try (ZipInputStream zipinper = new ZipInputStream(fskin)) {
            ZipEntry zip = zipinper.getNextEntry();
            byte[] buffer = new byte[1024 * 1024];
            while (zip != null) {
                // Directory entries are skipped, because the paths below are flattened.
                if (!zip.isDirectory()) {
                    String name = zip.getName();
                    // Keeps only the last path segment, so "a/b/c.png" is written as "c.png"
                    // directly under the target. A later entry with the same name replaces an
                    // earlier one.
                    name = name.substring(name.lastIndexOf("/") + 1);
                    File file = new File(path + File.separator + name);
                    // FileOutputStream then truncates whatever file exists at that path.
                    file.createNewFile();
                    try (FileOutputStream fos = new FileOutputStream(file)) {
                        int r;
                        // Reads only the current entry's data, stopping at that entry's end;
                        // getNextEntry then moves to the next entry.
                        while ((r = zipinper.read(buffer)) > 0) {
                            fos.write(buffer, 0, r);
                        }
                    }
                }
                zip = zipinper.getNextEntry();
            }
        }
    }

}
