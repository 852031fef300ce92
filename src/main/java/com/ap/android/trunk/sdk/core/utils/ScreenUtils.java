package com.ap.android.trunk.sdk.core.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public final class ScreenUtils {
    private static final String TAG = com.ap.android.trunk.sdk.StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Get the physical pixel height of the device.
     *
     * @param context The {@link Context} to use
     * @return The physical pixel height of the device
     */
    private static int getRealHeight(Context context) {
        return getRealMetrics(context).heightPixels;
    }

    /**
     * Get the physical pixel width of the device.
     *
     * @param context The {@link Context} to use
     * @return The physical pixel width of the device
     */
    private static int getRealWidth(Context context) {
        return getRealMetrics(context).widthPixels;
    }

    /**
     * 获得设备屏幕宽度（默认 Display 的可用尺寸）
     * @param context
     * Context
     * @return screen width(pixels), or -1 if no WindowManager is available
     */
    public static int getDisplayWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(com.ap.android.trunk.sdk.StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (wm == null) return -1;
        Point point = new Point();
        wm.getDefaultDisplay().getSize(point);
        return point.x;
    }

    /**
     * 获得设备屏幕高度（默认 Display 的可用尺寸）
     * @param context
     * Context
     * @return screen height(pixels), or -1 if no WindowManager is available
     */
    public static int getDisplayHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(com.ap.android.trunk.sdk.StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (wm == null) return -1;
        Point point = new Point();
        wm.getDefaultDisplay().getSize(point);
        return point.y;
    }

    /**
     * 获取设备的真实 DisplayMetrics
     *
     * @param context Context
     * @return {@link DisplayMetrics} associated with the current {@link Context}
     */
    private static DisplayMetrics getRealMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = getDisplay(context);
        if (null == display) {
            return metrics;
        }
        display.getRealMetrics(metrics);
        return metrics;
    }

    /**
     * 获取设备的物理像素宽度
     * @param context Context
     * @return 手机设备的物理宽度
     */
    public static int getScreenWidth(Context context) {
        return getRealMetrics(context).widthPixels;
    }

    /**
     * 获取设备的物理像素高度
     * @param context Context
     * @return 手机设备的物理高度
     */
    public static int getScreenHeight(Context context) {
        return getRealMetrics(context).heightPixels;
    }

    /**
     * Get current device refresh rate.
     *
     * @param context The {@link Context} to use
     * @return Current device refresh rate
     */
    private static float getRefreshRate(Context context) {
        Display display = getDisplay(context);
        return display != null ? display.getRefreshRate() : 0;
    }

    /**
     * 获取 DisplayMetrics
     * @param context Context
     * @return DisplayMetrics, or null on failure
     */
    public static DisplayMetrics getDisplayMetrics2(Context context) {
        DisplayMetrics displayMetrics = null;
        try {
            displayMetrics = context.getResources().getDisplayMetrics();
        } catch (Exception e) {
            LogUtils.w(TAG, e.toString(), e);
        }
        return displayMetrics;
    }

    /**
     * Default display of the Activity's WindowManager, or of the system WindowManager for other contexts.
     */
    private static Display getDisplay(Context context) {
        WindowManager windowManager;
        if (context instanceof Activity) {
            windowManager = ((Activity) context).getWindowManager();
        } else {
            windowManager = (WindowManager) context.getSystemService(com.ap.android.trunk.sdk.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        Display display = null;
        if (windowManager != null) {
            //noinspection deprecation
            display = windowManager.getDefaultDisplay();
        }
        return display;
    }
}
