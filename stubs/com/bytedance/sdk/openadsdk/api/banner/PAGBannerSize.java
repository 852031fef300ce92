// Stand-in for the Pangle ads SDK (com.bytedance.sdk.openadsdk), which no registry here serves.
// Only the members the app calls. There are no ads: init reports failure and every load reports
// "no fill" through its listener; no ad object is ever created.
package com.bytedance.sdk.openadsdk.api.banner;

public class PAGBannerSize {
    public static final PAGBannerSize BANNER_W_320_H_50 = new PAGBannerSize(320, 50);
    public static final PAGBannerSize BANNER_W_300_H_250 = new PAGBannerSize(300, 250);

    private final int width;
    private final int height;

    public PAGBannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
