package com.ap.android.trunk.sdk.ad.base;

/**
 * 广告画布大小
 */
@SuppressWarnings({"WeakerAccess", "UnusedReturnValue"})
public final class AdCanvasSize {
    // 默认尺寸，9：16
    public int width = 1080;
    public int height = 1920;

    private int getWidth() {
        return width;
    }

    private int getHeight() {
        return height;
    }

    public static final class Builder {
        public final AdCanvasSize size;

        public Builder() {
            size = new AdCanvasSize();
        }

        public final Builder setWidth(int width) {
            size.width = width;
            return this;
        }

        public final Builder setHeight(int height) {
            size.height = height;
            return this;
        }

        private AdCanvasSize getSize() {
            return size;
        }
    }
}
