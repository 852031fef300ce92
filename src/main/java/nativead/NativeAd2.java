/*
 * An Ad2 built by fastjson from an object carrying either an "image" or a "richmedia" payload. The
 * ad is valid while either payload is present and the timestamp is under four hours old. Image
 * data wins whenever it is present: tracker lists come from the image first, then rich media, and
 * otherwise are empty. The click and image URLs come only from the image, and the HTML comes only
 * from rich media. asAdapter wraps the image URL and HTML into a LocalAdResource with no video.
 */
package nativead;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ad.Ad2;
import ad.local.view.LocalAdResource;

public class NativeAd2 implements Ad2 {
    @JSONField(name = "image")
    public Image image;

    @JSONField(name = "richmedia")
    public RichMedia richMedia;

    /**
     * A time in milliseconds compared with System.currentTimeMillis(). Left at 0, the age is huge,
     * so isValid returns false.
     */
    public long timestamp;

    @Override
    public boolean isValid() {
        // The limit is 4 × 60 × 60 × 1000 = 14,400,000 ms, which fits in an int. An ad stamped
        // three hours ago is valid; one stamped five hours ago is not.
        return hasAd() && System.currentTimeMillis() - timestamp < 4 * 60 * 60 * 1_000;
    }

    public boolean hasAd() {
        return image != null || richMedia != null;
    }

    @Override
    public String getClickUrl() {
        if (image != null) {
            if (image.img != null) {
                return image.img.ctaurl;
            }
        }
        return null;
    }

    @Override
    public List<String> getTrackImpressionUrls() {
        // When both payloads exist, the image's list is returned, even if that list itself is
        // null.
        if (image != null) {
            return image.impressionTrackers;
        }
        if (richMedia != null) {
            return richMedia.impressionTrackers;
        }
        // An ad with neither payload reports no trackers, rather than null.
        return Collections.emptyList();
    }
    @Override
    public boolean isRenderable() {
        return true;
    }

    @Override
    public List<String> getTrackClickUrls() {
        if (image != null) {
            return image.clickTrackers;
        }
        if (richMedia != null) {
            return richMedia.clickTrackers;
        }
        return Collections.emptyList();
    }

    @Override
    public String getHtml() {
        // Returns null when there is no rich-media payload; an image-only ad has no HTML.
        return richMedia == null ? null : richMedia.mediaData.content;
    }

    @Override
    public String getDeepLink() {
        return null;
    }

    /**
     * 获取图片地址
     */
    @Override
    public String getImageUrl() {
        if (image != null && image.img != null) {
            return image.img.url;
        }
        return null;
    }

    /**
     * 获取图片地址列表
     */
    @Override
    public List<String> getImageUrls() {
        // The list holds at most one entry, the image URL, and that entry can be null when the
        // JSON has no "url".
        List<String> urls = new ArrayList<>();
        if (image != null) {
            if (image.img != null)
                urls.add(image.img.url);
        }
        return urls;
    }

    @Override
    public LocalAdResource asAdapter() {
        // The image when there is one, else the rich-media content in a web view; no video.
        return new LocalAdResource(getImageUrl(), getHtml(), null);
    }

    @Override
    public int getSkipOffset() {
        int skipOffset = 5;
        return skipOffset;
    }

    /**
     * The "image" payload: the picture and its call-to-action URL, plus its own click and
     * impression trackers.
     */
    public static final class Image implements Serializable {
        @JSONField(name = "img")
        public ImageInfo2 img;

        @JSONField(name = "clicktrackers")
        public List<String> clickTrackers;

        @JSONField(name = "impressiontrackers")
        public List<String> impressionTrackers;

        public static final class ImageInfo2 implements Serializable {
            @JSONField(name = "url")
            public String url;

            @JSONField(name = "ctaurl")
            public String ctaurl;

            @JSONField(name = "w")
            public int w;

            @JSONField(name = "h")
            public int h;

        }
    }

    /**
     * The "richmedia" payload: HTML content with its size, plus its own click and impression
     * trackers.
     */
    public static final class RichMedia implements Serializable {
        @JSONField(name = "mediadata")
        public MediaData mediaData;

        @JSONField(name = "clicktrackers")
        public List<String> clickTrackers;

        @JSONField(name = "impressiontrackers")
        public List<String> impressionTrackers;

        public static final class MediaData implements Serializable {
            @JSONField(name = "content")
            public String content;

            @JSONField(name = "w")
            public int w;

            @JSONField(name = "h")
            public int h;
        }
    }
}
