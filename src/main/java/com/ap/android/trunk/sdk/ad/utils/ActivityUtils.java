package com.ap.android.trunk.sdk.ad.utils;

import android.app.Activity;
import android.content.Context;

public final class ActivityUtils {

    public static boolean isActivityAlive(Context context) {
        boolean alive = false;
        if (context != null && context instanceof Activity) { // only an Activity context is checked
            Activity activity = (Activity) context;
            // alive only if neither destroyed nor finishing
            if (!activity.isDestroyed() && !activity.isFinishing())
                alive = true;
        }
        return alive;
    }

}
