package com.ap.android.trunk.sdk.core.utils;

import android.content.ContextWrapper;
import android.os.Build;

import com.ap.android.trunk.sdk.StringDecoder;

import java.lang.reflect.Field;

public final class ContextBaseHelper {
    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    // Writes the given value into a field of the wrapper's base context via reflection.
    public static boolean replaceContextBase(ContextWrapper context, String name) {
        String man = DeviceInfoUtils.getManufacturer();
        String brand = DeviceInfoUtils.getBrand();
        if (!CoreUtils.isNotEmpty(man) || !man.toUpperCase().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            if (!CoreUtils.isNotEmpty(brand) || !brand.toUpperCase().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                if (Build.VERSION.SDK_INT >= 29) {
                    return false;
                }
                try {
                    Field base = ContextWrapper.class.getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    base.setAccessible(true);
                    Object obj = base.get(context);
                    Field baseField = obj.getClass().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    baseField.setAccessible(true);
                    baseField.set(obj, name);
                    return true;
                } catch (Throwable th) {
                    LogUtils.e(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}), th);
                    return false;
                }
            }
            LogUtils.i(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return false;
        }
        LogUtils.i(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return false;
    }
}
