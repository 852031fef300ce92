package com.ap.android.trunk.sdk.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.ap.android.trunk.sdk.StringDecoder;

import java.util.ArrayList;

public final class PermissionUtils2 {

    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * 获取权限列表中被拒绝的权限
     */
    public static String[] getDeniedPermissions(Context context, String... permissions) {
        try {
            ArrayList<String> denied = new ArrayList<String>();
            for (String permission : permissions) {
                int res = context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
                if (res != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permission);
                }
            }
            return denied.toArray(new String[denied.size()]);
        } catch (Exception e) {
            LogUtils.w(TAG, "", e);
            return permissions;
        }
    }

    /**
     * 检测是否拥有某权限
     */
    public static boolean hasPermission(Context context, String permission) {
        try {
            int res = context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
            return res == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            LogUtils.w(TAG, "", e);
            return false;
        }
    }

    /**
     * 是否应该展示该权限的解释
     */
    public static boolean shouldShowRationale(Activity activity, String permission) {
        try {
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
                return activity.shouldShowRequestPermissionRationale(permission);
            }
            return false;
        } catch (Exception e) {
            LogUtils.w(TAG, "", e);
            return false;
        }
    }
}
