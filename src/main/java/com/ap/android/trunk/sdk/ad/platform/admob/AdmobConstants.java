package com.ap.android.trunk.sdk.ad.platform.admob;

public final class AdmobConstants {
    @Deprecated
    public static final String PACKAGE_NAME = "com.ap.android.trunk.sdk.ad.platform.admob";
}
