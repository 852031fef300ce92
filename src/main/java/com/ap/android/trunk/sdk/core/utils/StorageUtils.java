package com.ap.android.trunk.sdk.core.utils;

import android.os.Environment;
import android.os.StatFs;

import com.ap.android.trunk.sdk.StringDecoder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public final class StorageUtils {
    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    private static String getExternalStorageStats() {
        try {
            StringBuffer sb = new StringBuffer();
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(Environment.getExternalStorageState())) {
                File path = Environment.getExternalStorageDirectory();
                StatFs stat = new StatFs(path.getPath());
                long blockSize = stat.getBlockSizeLong();
                long count = stat.getBlockCountLong();
                sb.append(blockSize);
                sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                sb.append(count);
            }
            return sb.toString();
        } catch (Throwable t) {
            return "";
        }
    }

    private static String getRootStorageStats() {
        try {
            StringBuffer sb = new StringBuffer();
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(Environment.getExternalStorageState())) {
                File path = Environment.getRootDirectory();
                StatFs stat = new StatFs(path.getPath());
                long blockSize = stat.getBlockSizeLong();
                long count = stat.getBlockCountLong();
                sb.append(blockSize);
                sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                sb.append(count);
            }
            return sb.toString();
        } catch (Throwable t) {
            return "";
        }
    }

    private static String getDataStorageStats() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getAbsolutePath());
        long blockSize = stat.getBlockSizeLong();
        long availableAtk = stat.getAvailableBlocksLong();
        long count = stat.getBlockCountLong();
        StringBuilder sb = new StringBuilder();
        sb.append(blockSize);
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb.append(availableAtk);
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb.append(count);
        return sb.toString();
    }

    public static long getAvailableDataSpace() {
        return new StatFs(Environment.getDataDirectory().getAbsolutePath()).getAvailableBytes();
    }

    public static long getTotalSize() {
        return new StatFs(Environment.getDataDirectory().getAbsolutePath()).getTotalBytes();
    }

    public static long getCpuFrequency() {
        String str = null;
        try {
            BufferedReader br = new BufferedReader(new FileReader(StringDecoder.decode(new byte[]{}, new byte[]{})), 8192);
            str = br.readLine().split(StringDecoder.decode(new byte[]{}, new byte[]{}))[1];
            br.close();
        } catch (Exception ex) {
            android.util.Log.w(TAG, ex.toString(), ex);
        }
        return str != null ? (long) Float.valueOf(str).floatValue() : 0;
    }
}
