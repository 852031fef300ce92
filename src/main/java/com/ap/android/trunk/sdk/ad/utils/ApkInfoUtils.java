package com.ap.android.trunk.sdk.ad.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ap.android.trunk.sdk.StringDecoder;

public final class ApkInfoUtils {
    private static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static PackageInfo getArchiveInfo(Context context, String archiveFilePath) {
        PackageInfo packageInfo = null;
        if (archiveFilePath != null) {
            if (!archiveFilePath.equals("")) {
                try {
                    packageInfo = context.getPackageManager().getPackageArchiveInfo(archiveFilePath, PackageManager.GET_ACTIVITIES);
                    ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                    applicationInfo.publicSourceDir = archiveFilePath;
                    applicationInfo.sourceDir = archiveFilePath;
                } catch (Exception e) {
                    android.util.Log.w(logTag, e.toString(), e);
                }
            }
        }
        return packageInfo;
    }
}
