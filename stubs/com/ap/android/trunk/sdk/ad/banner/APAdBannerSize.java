/* Stand-in for the AP ad SDK's class of this name (the SDK is served by no registry): only the members the tree calls. */
package com.ap.android.trunk.sdk.ad.banner;

public enum APAdBannerSize {
    APAdBannerSize320x50(320, 50);

    private final int width;
    private final int height;

    APAdBannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** The size as "WIDTHxHEIGHT" in dp. */
    public String getSize() {
        return width + "x" + height;
    }
}
