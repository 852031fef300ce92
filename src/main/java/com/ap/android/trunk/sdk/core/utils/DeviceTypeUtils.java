package com.ap.android.trunk.sdk.core.utils;

import android.content.res.Configuration;

import com.ap.android.trunk.sdk.core.APCore;

/** The kind of device the SDK runs on. */
public final class DeviceTypeUtils {

    /** Whether the device is a tablet: its screen layout is of the large size class or bigger. */
    public static boolean isEnabled() {
        try {
            int size = APCore.getContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
            return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        } catch (Throwable e) {
            return false;
        }
    }
}
