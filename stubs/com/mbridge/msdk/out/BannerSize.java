// Stand-in for the Mintegral SDK (com.mbridge.msdk), which no registry here serves. Only the members
// the app calls. There are no ads: init reports failure, every load reports failure ("no fill") to its
// listener, and nothing is ever ready to show.
package com.mbridge.msdk.out;

public class BannerSize {
    private final int type;
    private final int width;
    private final int height;

    public BannerSize(int type, int width, int height) {
        this.type = type;
        this.width = width;
        this.height = height;
    }

    public int getType() {
        return type;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
