package com.ap.android.trunk.sdk.core.utils;

import android.content.Context;
import android.text.TextUtils;

public final class DeviceIdCache {
    public static String deviceId;

    private static void setDeviceId(String deviceId) {
        DeviceIdCache.deviceId = deviceId;
    }

    // Lazily fills the cached value on first use.
    private static String getDeviceId(Context context) {
        String result;
        if (TextUtils.isEmpty(deviceId)) {
            result = DeviceInfoUtils.getUserAgent(context);
            deviceId = result;
        } else {
            result = deviceId;
        }
        return result;
    }
}
