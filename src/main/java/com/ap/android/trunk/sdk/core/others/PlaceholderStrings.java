package com.ap.android.trunk.sdk.core.others;

public final class PlaceholderStrings {
    public static final String placeholder = null;
}
