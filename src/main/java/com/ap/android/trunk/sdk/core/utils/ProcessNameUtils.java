package com.ap.android.trunk.sdk.core.utils;

import static com.ap.android.trunk.sdk.StringDecoder.decode;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

/**
 * 进程名工具类
 */

public final class ProcessNameUtils {

    /**
     * 判断是否是主进程
     */
    private static boolean isMainProcess(Context ctx) {
        final String packageName = ctx.getPackageName();
        final String processName = getProcessName(ctx);
        return packageName.equals(processName);
    }

    private static String getProcessName(Context ctx) {
        String name;
        name = getProcessNameFromProc();
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        name = getProcessNameFromActivityManager(ctx);
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        name = getProcessNameFromApplication(ctx);
        return name;
    }

    private static String getProcessNameFromActivityManager(Context ctx) {
        String name = "";
        try {
            ActivityManager am = (ActivityManager) ctx.getSystemService(decode(new byte[] {}, new byte[] {}));
            if (am == null) {
                return "";
            }
            List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
            if (processInfos == null) {
                return "";
            }
            if (processInfos.size() != 0) {
                for (ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
                    if (processInfo.pid == Process.myPid()) {
                        if (processInfo.processName != null) {
                            name = processInfo.processName;
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            name = "";
        }
        return name;
    }

    private static String getProcessNameFromApplication(Context ctx) {
        String name = "";
        try {
            Application app = (Application) ctx.getApplicationContext();

            Field fileBase = app.getClass().getField(
                    decode(new byte[] {},
                           new byte[] {}));
            fileBase.setAccessible(true);
            Object obFileBase = fileBase.get(app);

            Field fileField = obFileBase.getClass().getDeclaredField(
                    decode(new byte[] {},
                           new byte[] {}));
            fileField.setAccessible(true);
            Object obFile = fileField.get(obFileBase);

            Method mColPather = obFile.getClass().getDeclaredMethod(
                    decode(new byte[] {}, new byte[] {}));
            name = (String) mColPather.invoke(obFile);
        } catch (Exception ignored) {
        }
        return name;
    }

    private static String getProcessNameFromProc() {
        BufferedReader reader = null;
        try {
            File file = new File(decode(
                    new byte[] {},
                    new byte[] {}) + Process.myPid()
                    + decode(new byte[] {}, new byte[] {}));
            reader = new BufferedReader(new FileReader(file));
            String name = reader.readLine().trim();
            reader.close();
            return name;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
