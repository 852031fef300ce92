package com.ap.android.trunk.sdk.core.utils.immersive.system;

import android.os.Build;
import android.text.TextUtils;

import com.ap.android.trunk.sdk.StringDecoder;

public class RomUtils {
    private static RomUtils instance;

    public static RomUtils getInstance() {
        if (instance == null) {
            synchronized (RomUtils.class) {
                if (instance == null) {
                    instance = new RomUtils();
                }
            }
        }

        return instance;
    }

    public static boolean isContainsManufacturer() {
        boolean result = false;
        String manufacturer = Build.MANUFACTURER;
        if (!TextUtils.isEmpty(manufacturer)) {
            result = manufacturer.contains(StringDecoder.decode(new byte[] {}, new byte[] {}));
        }

        return result;
    }

    public static boolean hasSystemPropertyKeyOne() {
        String value = getSystemProperty(StringDecoder.decode(new byte[] {}, new byte[] {}));

        return !TextUtils.isEmpty(value);
    }

    public static boolean isManufacturerEqualsOne() {
        boolean result = false;
        String manufacturer = Build.MANUFACTURER;
        if (StringDecoder.decode(new byte[] {}, new byte[] {}).equalsIgnoreCase(manufacturer)) {
            result = true;
        }

        return result;
    }

    public static boolean hasSystemPropertyKeyTwo() {
        String value = getSystemProperty(StringDecoder.decode(new byte[] {}, new byte[] {}));

        return !TextUtils.isEmpty(value);
    }

    public static boolean isManufacturerEqualsTwo() {
        boolean result = false;
        String manufacturer = Build.MANUFACTURER;
        if (StringDecoder.decode(new byte[] {}, new byte[] {}).equalsIgnoreCase(manufacturer)) {
            result = true;
        }

        return result;
    }

    private static String getSystemProperty(String key) {
        SystemProperties.getInstance();
        return SystemProperties.getProperty(key);
    }
}
