package com.ap.android.trunk.sdk.ad.platform.fox;

/**
 * 平台内部使用的常量
 */
public final class PlatformConstants {
    @Deprecated
    public static final String PACKAGE_NAME = "com.ap.android.trunk.sdk.ad.platform.ra";
}
