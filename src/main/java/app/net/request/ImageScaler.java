/*
 * Shrinks an image's width and height to fit within a bounding box while keeping the aspect ratio,
 * and writes the result back into the Size2 it was given.
 */
package app.net.request;

public class ImageScaler {
    /**
     * 按照指定的宽高比例缩放图片
     * @param size 原始图片宽高
     * @param scaleWidth 目标宽度
     * @param scaleHeight 目标高度
     * @return 保持图片比例调整后的宽高
     */
    public static Size2 scaleToFit(Size2 size, int scaleWidth, int scaleHeight) {
        int width = size.width;
        int height = size.height;
        // 如果图片宽高小于最大宽高，则什么都不做，否则按比例调整
        if (width <= scaleWidth && height <= scaleHeight) {
            size.height = height;
            size.width = width;
        } else {
            double ratioWidth = scaleWidth / (double) width;
            double ratioHeight = scaleHeight / (double) height;
            // The smaller ratio wins so that both sides fit; 2000x1000 into 500x500 gives ratios
            // 0.25 and 0.5, so 0.25 yields 500x250.
            double ratio = ratioWidth < ratioHeight ? ratioWidth : ratioHeight;
            // The cast truncates, so a side can end up one below the exact scaled value.
            width = (int) (width * ratio);
            height = (int) (height * ratio);
            size.height = height;
            size.width = width;
        }
        // The same object is returned, so the caller's instance is changed in place.
        return size;
    }


    public static class Size2 {
        public int width;
        public int height;

        public Size2() {
        }

        public Size2(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
