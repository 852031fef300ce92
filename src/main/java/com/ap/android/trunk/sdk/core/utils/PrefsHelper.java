package com.ap.android.trunk.sdk.core.utils;

import android.content.Context;

public final class PrefsHelper {

    private static final String valueKey;
    public static final String timeKey;

    static {
        valueKey = com.ap.android.trunk.sdk.StringDecoder.decode(new byte[]{}, new byte[]{});
        timeKey = com.ap.android.trunk.sdk.StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static void saveString(Context context, String value) {
        SecurePrefs.putString2(context, valueKey, value);
    }

    public static boolean containsString(Context context, String key) {
        return SecurePrefs.getInstance(context).contains(key);
    }

    public static String getString(Context context) {
        return SecurePrefs.getString(context, valueKey, "");
    }

    public static long getTimestamp(Context context) {
        return SecurePrefs.getInstance(context).getLong(timeKey, System.currentTimeMillis());
    }

    public static void setTimestamp(Context context, long value) {
        SecurePrefs.getInstance(context).putLong2(timeKey, value);
    }
}
