package com.ap.android.trunk.sdk.ad.platform.tpntick;

public final class PlatformConstants {

    @Deprecated
    public static final String PACKAGE_NAME = "com.ap.android.trunk.sdk.ad.platform.tpntick";

}
