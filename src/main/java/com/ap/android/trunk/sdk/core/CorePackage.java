package com.ap.android.trunk.sdk.core;

public final class CorePackage {
    @Deprecated
    public static final String packageName = "com.ap.android.trunk.sdk.core";
}
