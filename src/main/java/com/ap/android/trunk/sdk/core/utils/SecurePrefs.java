package com.ap.android.trunk.sdk.core.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.ap.android.trunk.sdk.core.APCore;

import java.util.HashMap;
import java.util.Map;

public class SecurePrefs {
    public static final String PREFS_NAME;
    private static SecurePrefs instance;
    public static final String aesKey;
    public static final String aesIv;
    private SharedPreferences preferences;
    private static final String TAG;

    static {
        PREFS_NAME = com.ap.android.trunk.sdk.StringDecoder.decode(new byte[]{}, new byte[]{});
        aesKey = com.ap.android.trunk.sdk.StringDecoder.decode(new byte[]{}, new byte[]{});
        aesIv = com.ap.android.trunk.sdk.StringDecoder.decode(new byte[]{}, new byte[]{});
        TAG = com.ap.android.trunk.sdk.StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public SecurePrefs(Context context) {
        if (context != null) {
            this.preferences = context.getSharedPreferences(com.ap.android.trunk.sdk.StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
        }
    }

    public static SecurePrefs getInstance(Context context) {
        if (instance == null) {
            synchronized (SecurePrefs.class) {
                if (instance == null) {
                    if (context == null) {
                        context = APCore.getContext();
                    }
                    instance = new SecurePrefs(context);
                }
            }
        }
        return instance;
    }

    public static final String getString(Context context, String str, String str2) {
        return getInstance(context).readString(str, str2, true);
    }

    public final int getInt(String key) {
        try {
            initPreferences();
            return this.preferences.getInt(key, 0);
        } catch (Throwable e) {
            return 0;
        }
    }

    public final float getFloat(String key) {
        try {
            initPreferences();
            return this.preferences.getFloat(key, 0.0f);
        } catch (Throwable e) {
            return 0.0f;
        }
    }

    private void initPreferences() {
        if (this.preferences == null) {
            this.preferences = APCore.getContext().getSharedPreferences(PREFS_NAME, 0);
        }
    }

    private String getPlainString(String key, String defaultValue) {
        return readString(key, defaultValue, false);
    }

    public final long getLong(String key, long defaultValue) {
        try {
            initPreferences();
            return this.preferences.getLong(key, defaultValue);
        } catch (Throwable e) {
            return defaultValue;
        }
    }

    private void putStringSync(String str, String str2) {
        try {
            initPreferences();
            this.preferences.edit().putString(str, str2).commit();
        } catch (Throwable e) {
            LogUtils.w(TAG, "", e);
            CoreUtils.handleExceptions(e);
        }
    }

    public static final void putString2(Context context, String str, String str2) {
        getInstance(context).writeString(str, str2, true);
    }

    public final void putInt2(String str, int i) {
        try {
            initPreferences();
            this.preferences.edit().putInt(str, i).apply();
        } catch (Throwable e) {
            CoreUtils.handleExceptions(e);
        }
    }

    public final String readString(String key, String defaultValue, boolean encrypted) {
        try {
            initPreferences();
            String string = this.preferences.getString(key, defaultValue);
            if (encrypted && !TextUtils.isEmpty(string)) {
                byte[] decoded = Base64.decode(string, 0);
                byte[] raw = CryptoUtils.decrypt(decoded, aesKey, aesIv);
                return new String(raw, com.ap.android.trunk.sdk.StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return string;
        } catch (Throwable e) {
            LogUtils.w(TAG, com.ap.android.trunk.sdk.StringDecoder.decode(new byte[]{}, new byte[]{}), e);
            return defaultValue;
        }
    }

    public final void putLong2(String str, long j) {
        try {
            initPreferences();
            this.preferences.edit().putLong(str, j).apply();
        } catch (Throwable e) {
            CoreUtils.handleExceptions(e);
        }
    }

    public final void putFloat2(String key, float value) {
        try {
            initPreferences();
            this.preferences.edit().putFloat(key, value).apply();
        } catch (Throwable e) {
            CoreUtils.handleExceptions(e);
        }
    }

    public final boolean contains(String key) {
        try {
            initPreferences();
            return this.preferences.contains(key);
        } catch (Throwable e) {
            LogUtils.w(TAG, com.ap.android.trunk.sdk.StringDecoder.decode(new byte[]{}, new byte[]{}), e);
            return false;
        }
    }

    private void putPlainString(String str, String str2) {
        writeString(str, str2, false);
    }

    public final void writeString(String key, String value, boolean encrypt) {
        try {
            initPreferences();
            if (encrypt) {
                byte[] bArr = CryptoUtils.encrypt(value.getBytes(com.ap.android.trunk.sdk.StringDecoder.decode(new byte[]{}, new byte[]{})), aesKey, aesIv);
                value = Base64.encodeToString(bArr, 0);
            }
            if (!TextUtils.isEmpty(value)) {
                this.preferences.edit().putString(key, value).apply();
            }
        } catch (Throwable e) {
            LogUtils.w(TAG, "", e);
        }
    }

    public final void remove2(String str) {
        try {
            initPreferences();
            this.preferences.edit().remove(str).apply();
        } catch (Throwable e) {
            LogUtils.w(TAG, com.ap.android.trunk.sdk.StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        }
    }

    private Map<String, ?> getAll() {
        try {
            initPreferences();
            return this.preferences.getAll();
        } catch (Exception e) {
            return new HashMap<>();
        }
    }
}
