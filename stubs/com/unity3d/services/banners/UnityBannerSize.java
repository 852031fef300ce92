// Stand-in for Unity Ads (com.unity3d.ads / com.unity3d.services), which no registry here serves.
// Only the members the app calls. There are no ads: initialization fails, every load reports
// NO_FILL, and a show reports NOT_READY.
package com.unity3d.services.banners;

public class UnityBannerSize {
    private final int width;
    private final int height;

    public UnityBannerSize(int width, int height) {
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
