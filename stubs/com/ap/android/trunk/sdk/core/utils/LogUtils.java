/* Stand-in for the AP ad SDK's class of this name (the SDK is served by no registry): only the members the tree calls. */
package com.ap.android.trunk.sdk.core.utils;

import android.util.Log;

/** The SDK's log: writes to logcat while logging is switched on. */
public class LogUtils {
    private static volatile boolean enabled = false;
    private static volatile boolean forceDebug = false;

    public static void logSwitch(boolean on) {
        enabled = on;
    }

    public static boolean isDebug() {
        return enabled;
    }

    /** Whether debug logging was forced on (it is not, in this stand-in). */
    public static boolean isForceDebug() {
        return forceDebug;
    }

    public static void v(String tag, String msg) {
        if (enabled) Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        if (enabled) Log.d(tag, String.valueOf(msg));
    }

    /** The message is a format for the values. */
    public static void d(String tag, String format, Object... values) {
        if (enabled) Log.d(tag, String.format(String.valueOf(format), values));
    }

    public static void i(String tag, String msg) {
        if (enabled) Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        if (enabled) Log.w(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg, Throwable t) {
        if (enabled) Log.w(tag, String.valueOf(msg), t);
    }

    public static void e(String tag, String msg) {
        if (enabled) Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable t) {
        if (enabled) Log.e(tag, String.valueOf(msg), t);
    }
}
