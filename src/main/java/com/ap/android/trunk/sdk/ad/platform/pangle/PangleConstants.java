package com.ap.android.trunk.sdk.ad.platform.pangle;

public final class PangleConstants {
    @Deprecated
    public final static String packageName = "com.ap.android.trunk.sdk.ad.platform.pangle";

}
