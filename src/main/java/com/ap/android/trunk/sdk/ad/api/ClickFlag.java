package com.ap.android.trunk.sdk.ad.api;

public final class ClickFlag {
    public boolean clicked;

    private void reset() {
        clicked = false;
    }
}
