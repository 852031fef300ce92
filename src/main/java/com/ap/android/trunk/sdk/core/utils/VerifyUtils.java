package com.ap.android.trunk.sdk.core.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Writes downloaded or bundled material to its file and checks that all of it landed there. */
public final class VerifyUtils {

    /** Saves the bytes at the path (replacing what was there); true when the file then holds them all. */
    public static boolean verify(String path, byte[] data) throws IOException {
        if (path == null || data == null || data.length == 0) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream out = new FileOutputStream(file, false);
        try {
            out.write(data);
            out.flush();
        } finally {
            out.close();
        }
        return file.length() == data.length;
    }

    /** Copies the stream to the file at the path and closes the stream; false if any of it failed. */
    public static boolean writeToFile(String path, InputStream in) {
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
            return verify(path, buffer.toByteArray());
        } catch (IOException e) {
            return false;
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }
}
