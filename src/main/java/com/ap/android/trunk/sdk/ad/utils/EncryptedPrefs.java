package com.ap.android.trunk.sdk.ad.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.LogUtils;

import java.io.UnsupportedEncodingException;

final public class EncryptedPrefs {

    public static final String PREFS_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String AES_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String AES_IV = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});

    private static void putEncrypted(Context context, String key, String value) {
        if (context == null)
            return;

        String encryptedString = null;
        try {
            byte[] outData = CoreUtils.aesEncrypte(value.getBytes(StringDecoder.decode(new byte[]{}, new byte[]{})),
                    AES_KEY, AES_IV);
            encryptedString = Base64.encodeToString(outData, Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            LogUtils.w(logTag, e.toString());
            CoreUtils.handleExceptions(e);
        }

        if (encryptedString != null) {
            SharedPreferences pref = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(key, encryptedString);
            editor.apply();
        }
    }

    private static String getDecrypted(Context context, String key, String defaultValue) {
        if (context == null)
            return defaultValue;

        SharedPreferences pref = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String encryptedString = pref.getString(key, null);

        if (encryptedString == null)
            return defaultValue;

        String decryptedValue = defaultValue;
        byte[] encryptedData = Base64.decode(encryptedString, Base64.DEFAULT);

        try {
            byte[] outData = CoreUtils.aesDecrypte(encryptedData,
                    AES_KEY, AES_IV);
            decryptedValue = new String(outData, StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (UnsupportedEncodingException e) {
            LogUtils.w(logTag, e.toString());
            CoreUtils.handleExceptions(e);
        }

        return decryptedValue;
    }

}
