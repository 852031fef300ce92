package com.ap.android.trunk.sdk.ad.platform.c2s.facebook;

public final class PackageName {
    @Deprecated
    public static final String PACKAGE = "com.ap.android.trunk.sdk.ad.platform.c2s.fb";
}
