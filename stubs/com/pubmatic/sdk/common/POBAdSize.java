// Stand-in for PubMatic OpenWrap (com.pubmatic.sdk), which no registry here serves. Only the members the
// app calls. There are no ads: every load reports NO_ADS_AVAILABLE to its listener and nothing is ever
// ready to show.
package com.pubmatic.sdk.common;

public class POBAdSize {
    private final int width;
    private final int height;

    public POBAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getAdWidth() {
        return width;
    }

    public int getAdHeight() {
        return height;
    }
}
