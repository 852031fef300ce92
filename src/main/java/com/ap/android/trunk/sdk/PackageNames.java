package com.ap.android.trunk.sdk;

public final class PackageNames {

    @Deprecated
    public static final String packageName =
            "com.ap.android.trunk.sdk";
}
