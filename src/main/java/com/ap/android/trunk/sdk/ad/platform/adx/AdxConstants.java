package com.ap.android.trunk.sdk.ad.platform.adx;

/**
 * adx平台的常量
 */
public final class AdxConstants {
    /**
     * adx平台包名
     */
    @Deprecated
    public static final String PACKAGE_NAME = "com.ap.android.trunk.sdk.ad.platform.adx";
}
