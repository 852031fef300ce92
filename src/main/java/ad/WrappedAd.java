package ad;

import com.alibaba.fastjson.annotation.JSONField;

import ad.local.view.LocalAdResource;

import app.callbacks3.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import ad.renvitec.AdMaterialUrls;

public class WrappedAd extends BaseResponse implements Ad2 {
    @JSONField(name = "data")
    public AdDetail data;
    /**
     * Most getters below read the detail through wrapper.ad, not the data field directly.
     */
    private final AdMaterialUrls wrapper = new AdMaterialUrls(this);

    @Override
    public boolean isRenderable() {
        return true;
    }

    @Override
    public boolean isValid() {
        // expiry_time is in seconds, so the clock is divided by 1000. With expiryTime 1000 the ad
        // is valid until 1000 s. A missing data block is invalid.
        return data != null && data.expiryTime > System.currentTimeMillis() / 1000;
    }

    public String getResolvedDeepLink() {
        AdDetail data = wrapper.ad.data;
        // The deep_link key wins. The older deeplink key is used only when deep_link is absent.
        return data == null ? null : (data.deepLink == null ? data.deepLinkCompat : data.deepLink);
    }

    /**
     * Checks cover, then play URL, then HTML. Only whether any of them exists is returned.
     */
    public boolean hasAdContent() {
        // 1: cover image, 2: play url, 3: html, 0: nothing to show
        int contentType;
        if (wrapper.getCoverUrl() != null) {
            contentType = 1;
        } else if (wrapper.getPlayUrl() != null) {
            contentType = 2;
        } else {
            AdDetail data = wrapper.ad.data;
            contentType = (data != null ? data.html : null) != null ? 3 : 0;
        }
        return contentType != 0;
    }

    @Override
    public List<String> getTrackClickUrls() {
        AdDetail data = wrapper.ad.data;
        // The track_click_urls key wins over click_track_urls. Returns null when data is null.
        return data != null ? (data.trackClickUrls != null ? data.trackClickUrls : data.clickTrackUrls) : null;
    }

    @Override
    public String getHtml() {
        AdDetail data = wrapper.ad.data;
        return data != null ? data.html : null;
    }

    @Override
    public List<String> getTrackImpressionUrls() {
        AdDetail data = wrapper.ad.data;
        // The track_impression_urls key wins over impression_track_urls, as with click tracking.
        return data != null ? (data.trackImpressionUrls != null ? data.trackImpressionUrls : data.impressionTrackUrls) : null;
    }

    @Override
    public String getClickUrl() {
        return data != null ? data.clickUrl : null;
    }

    @Override
    public String getImageUrl() {
        return wrapper.getCoverUrl();
    }

    @Override
    public String getDeepLink() {
        return wrapper.getPlayUrl();
    }

    @Override
    public int getSkipOffset() {
        return data.skipOffset;
    }

    @Override
    public List<String> getImageUrls() {
        // Always three entries in this order: cover, play URL, show_url. Null entries are kept,
        // not filtered.
        return data == null ? null : new ArrayList<String>() {{
            add(getImageUrl());
            add(getDeepLink());
            add(data.showUrl);
        }};
    }

    @Override
    public LocalAdResource asAdapter() {
        // The image when there is one, else the rich-media content in a web view; no video.
        return new LocalAdResource(getImageUrl(), getHtml(), null);
    }

    public static class AdDetail implements Serializable {
        @JSONField(name = "force_preload")
        public boolean forcePreload;
        @JSONField(name = "expiry_time")
        public long expiryTime;

        // cover
        @JSONField(name = "image")
        public AdImage image;

        @JSONField(name = "html")
        public String html;

        // video
        @JSONField(name = "video_url")
        public String videoUrl;

        @JSONField(name = "width")
        public int width;

        @JSONField(name = "height")
        public int height;

        // click
        @JSONField(name = "click_url")
        public String clickUrl;

        @JSONField(name = "open_voice")
        public boolean openVoice;

        @JSONField(name = "duration")
        public int duration;

        @JSONField(name = "skip_offset")
        public int skipOffset;

        @JSONField(name = "deep_link")
        public String deepLink;

        /**
         * Older key for the same link, read only when deep_link is null.
         */
        @JSONField(name = "deeplink")
        public String deepLinkCompat;

        @JSONField(name = "track_click_urls")
        public List<String> trackClickUrls;

        @JSONField(name = "click_track_urls")
        public List<String> clickTrackUrls;

        @JSONField(name = "track_impression_urls")
        public List<String> trackImpressionUrls;

        @JSONField(name = "impression_track_urls")
        public List<String> impressionTrackUrls;

        @JSONField(name = "show_url")
        public String showUrl;
    }

    public static final class AdImage implements Serializable {
        @JSONField(name = "image_url")
        public String imageUrl;
    }
}
