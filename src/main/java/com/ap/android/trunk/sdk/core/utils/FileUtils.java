package com.ap.android.trunk.sdk.core.utils;

import com.ap.android.trunk.sdk.core.utils.request.FileDownloader2;
import com.ap.android.trunk.sdk.core.utils.request.RawCallback;

import java.io.File;
import java.io.FileOutputStream;

public final class FileUtils {
    // Downloads the bytes at the url and stores them at the given path.
    private static void downloadToFile(String url, final String path, final SmallFileLoadListener listener) {
        FileDownloader2.download(url, new RawCallback() {
            @Override
            public final void before() {
            }

            @Override
            public final void after() {
            }

            @Override
            public final void success(byte[] bytes) {
                try {
                    FileUtils.overwriteFile(path, bytes);
                    listener.success(new File(path));
                } catch (Exception e) {
                    listener.failed(e.getMessage());
                }
            }

            @Override
            public final void cancel() {
            }

            @Override
            public final void fail(int statusCode, String msg) {
            }
        });
    }

    private static void overwriteFile(String filePath, byte[] binary) throws Exception {
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream stream = new FileOutputStream(file);
        try {
            stream.write(binary);
            stream.flush();
        } finally {
            stream.close();
        }
    }

    private static void writeFile(String filePath, byte[] binary) throws Exception {
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream fOut = new FileOutputStream(file);
        try {
            fOut.write(binary);
            fOut.flush();
        } finally {
            fOut.close();
        }
    }
}
