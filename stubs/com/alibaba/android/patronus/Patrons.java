// Stand-in for Alibaba's Patrons (a native library that shrinks the ART heap's region space; no
// registry serves it). Only the members the app calls. The native hook is not present here, so
// init() always answers with a non-zero code and changes nothing.
package com.alibaba.android.patronus;

import android.content.Context;

public final class Patrons {

    /** The code init() returns when the native library is not loaded. */
    public static final int ERROR_NATIVE_LIBRARY_MISSING = -1;

    public static class PatronsConfig {
        public float periodOfShrink;
        public boolean debuggable;
    }

    private Patrons() {
    }

    public static int init(Context context, PatronsConfig config) {
        return ERROR_NATIVE_LIBRARY_MISSING;
    }
}
