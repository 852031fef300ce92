package com.ap.android.trunk.sdk.ad.platform.gam;

public final class GamConstants {

    @Deprecated
    public static final String PACKAGE_NAME = "com.ap.android.trunk.sdk.ad.platform.gam";

}
