// Stand-in for the Vungle (Liftoff) ads SDK (com.vungle.ads), which no registry here serves. Only the
// members the app calls. There are no ads: init reports an error and no ad object is ever created.
package com.vungle.ads.internal.util;

import android.content.Context;

/** Vungle's activity tracker; this stand-in only remembers that init was called. */
public class ActivityManager {
    private static final ActivityManager INSTANCE = new ActivityManager();

    private boolean initialized;

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void init(Context context) {
        initialized = true;
    }
}
