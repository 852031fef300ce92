/* Stand-in for the AP ad SDK's class of this name (the SDK is served by no registry): only the members the tree calls. */
package com.ap.android.trunk.sdk.core.utils;

import android.util.Log;

public class ThrowableUtils {
    /** The throwable's stack trace as text. */
    public static String stackTraceOf(Throwable t) {
        return Log.getStackTraceString(t);
    }
}
