package com.ap.android.trunk.sdk.core.utils;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.core.APCore;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class FileLogger {

    private static final String PATH_PART = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static void appendToLogFile(String fileName, String content) {
        try {
            Date fileDate = new Date(System.currentTimeMillis());
            String fileCreateTime = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{})).format(fileDate);
            File deviceFileName = new File(APCore.getContext().getCacheDir().getAbsolutePath() + PATH_PART + fileCreateTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (!deviceFileName.exists()) {
                deviceFileName.mkdirs();
            }
            File file = new File(deviceFileName, fileName);
            if (!file.exists()) {
                file.createNewFile();
            }
            BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, true)));
            Date lineDate = new Date(System.currentTimeMillis());
            String dateTime = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{})).format(lineDate);
            bufferedWriter.write(dateTime + content);
            bufferedWriter.write("\n");
            bufferedWriter.flush();
            bufferedWriter.close();
        } catch (Exception ignored) {
        }
    }

    private static String formatFileTimestamp(long timestamp) {
        Date date = new Date(timestamp);
        SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return dateFormat.format(date);
    }

    private static String getCacheDirPath() {
        return APCore.getContext().getCacheDir().getAbsolutePath();
    }

    private static String formatDateTime(long timestamp) {
        Date date = new Date(timestamp);
        SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return dateFormat.format(date);
    }
}
