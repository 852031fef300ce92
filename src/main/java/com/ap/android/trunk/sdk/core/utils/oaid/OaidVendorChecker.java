package com.ap.android.trunk.sdk.core.utils.oaid;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.SystemPropertyReader;

/**
 * 主要厂商特征检测工具类。
 */
public final class OaidVendorChecker {

    private static boolean isManufacturerOrTwoBrands() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    private static boolean hasVendorProperty() {
        return !TextUtils.isEmpty(SystemPropertyReader.get(StringDecoder.decode(new byte[]{}, new byte[]{}), ""));
    }

    private static boolean isVendorOrPropertyMatch() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || !TextUtils.isEmpty(SystemPropertyReader.get(StringDecoder.decode(new byte[]{}, new byte[]{}), ""));
    }

    private static boolean isManufacturerBrandOrProperty() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || !TextUtils.isEmpty(SystemPropertyReader.get(StringDecoder.decode(new byte[]{}, new byte[]{}), ""));
    }

    private static boolean isManufacturerOrTwoBrandsSecond() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    private static boolean hasVendorPropertyEntry() {
        return !TextUtils.isEmpty(SystemPropertyReader.get(StringDecoder.decode(new byte[]{}, new byte[]{}), ""));
    }

    private static boolean isManufacturerOrBrand() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    private static boolean isManufacturerOrBrandSecond() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    private static boolean isManufacturerOrBrandThird() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    private static boolean isVendorOrDisplayMatch() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || Build.DISPLAY.toUpperCase().contains(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    private static boolean isManufacturerOrTwoBrandsThird() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    private static boolean isManufacturerOrBrandFourth() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    private static boolean isManufacturerOrBrandFifth() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    private static boolean isManufacturerOrBrandSixth() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    private static boolean isManufacturerOrBrandSeventh() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    private static boolean hasVendorPropertyValue() {
        return !TextUtils.isEmpty(SystemPropertyReader.get(StringDecoder.decode(new byte[]{}, new byte[]{}), ""));
    }

    private static boolean hasPropertyEqualTo() {
        return SystemPropertyReader.get(StringDecoder.decode(new byte[]{}, new byte[]{}), "")
                .equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    private static boolean hasVendorPropertyFlag() {
        return !TextUtils.isEmpty(SystemPropertyReader.get(StringDecoder.decode(new byte[]{}, new byte[]{}), ""));
    }

    private static boolean isAnyClassPresent() {
        return CoreUtils.isClassExist(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || CoreUtils.isClassExist(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || CoreUtils.isClassExist(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static boolean isPackageInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
