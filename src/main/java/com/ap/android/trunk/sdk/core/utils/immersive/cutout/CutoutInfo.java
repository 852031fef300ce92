package com.ap.android.trunk.sdk.core.utils.immersive.cutout;

public final class CutoutInfo {
    public boolean hasCutout;

    public int cutoutHeight;

    public int statusBarHeight;

    public int navHeight;

    private int getNavHeight() {
        return navHeight;
    }

    private void setNavHeight(int navHeight) {
        this.navHeight = navHeight;
    }

    private boolean getHasCutout() {
        return hasCutout;
    }

    private void setHasCutout(boolean hasCutout) {
        this.hasCutout = hasCutout;
    }

    private int getCutoutHeight() {
        return cutoutHeight;
    }

    private void setCutoutHeight(int cutoutHeight) {
        this.cutoutHeight = cutoutHeight;
    }

    private int getStatusBarHeight() {
        return statusBarHeight;
    }

    private void setStatusBarHeight(int statusBarHeight) {
        this.statusBarHeight = statusBarHeight;
    }
}
