/*
 * Holds a parsed ad server reply whose JSON keys map onto public fields through fastjson
 * annotations, and exposes it through the Ad2 interface. Each accessor that reads ad content first
 * calls hasBannerAd, so only the first entry of data.ads is ever used. Validity adds an age limit
 * measured from timestamp, so a reply whose timestamp stays 0 is never valid. The image, image
 * list, click and deep-link accessors return null, so content reaches the view only as HTML.
 */
package ads.algorix;

import ad.Ad2;
import ad.local.view.LocalAdResource;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class AdResponse implements Ad2 {

    @JSONField(name = "err_no")
    public int err_no;

    @JSONField(name = "err_msg")
    public String err_msg;

    @JSONField(name = "data")
    public AdContent data;

    /**
     * Storage time in epoch milliseconds; it has no JSON mapping, and isValid measures the reply's
     * age from it.
     */
    public long timestamp;

    @Override
    public boolean isValid() {
        // 4 * 3600 * 1000 is 14,400,000 ms and fits in an int; a reply stamped at 10:00:00 stays
        // valid until just before 14:00:00, and a timestamp in the future also passes.
        return hasBannerAd() && System.currentTimeMillis() - timestamp < 4 * 3600 * 1000; // 4 hour
    }

    public boolean hasBannerAd() {
        // Each link is null-checked in turn so the chain never throws; an empty ads list or a
        // first item without banner_ad gives false even when later items have one.
        return data != null && data.ads != null && !data.ads.isEmpty() && data.ads.get(0) != null && data.ads.get(0).bannerAd != null && data.ads.get(0).bannerAd.htmlSnippet != null;
    }

    @Override
    public boolean isRenderable() {
        return true;
    }

    @Override
    public String getClickUrl() {
        return null;
    }

    @Override
    public String getDeepLink() {
        return null;
    }

    @Override
    public LocalAdResource asAdapter() {
        // The image when there is one, else the rich-media content in a web view; no video.
        return new LocalAdResource(getImageUrl(), getHtml(), null);
    }

    @Override
    public List<String> getTrackClickUrls() {
        if (hasBannerAd()) {
            // Returned as parsed and may still be null, since hasBannerAd checks only htmlSnippet.
            return data.ads.get(0).bannerAd.clicktrackers;
        }
        return null;
    }

    @Override
    public String getImageUrl() {
        return null;
    }

    @Override
    public String getHtml() {
        if (hasBannerAd()) {
            return data.ads.get(0).bannerAd.htmlSnippet;
        }
        return null;
    }

    @Override
    public List<String> getImageUrls() {
        return null;
    }

    @Override
    public int getSkipOffset() {
        return 5;
    }

    public static final class AdContent implements Serializable {
        @JSONField(name = "id")
        public String id;

        @JSONField(name = "ads")
        public List<AdItem> ads;
    }

    public static final class AdItem implements Serializable {
        @JSONField(name = "crid")
        public String crid;

        @JSONField(name = "cat")
        public List<String> cat;

        @JSONField(name = "adomain")
        public List<String> adomain;

        @JSONField(name = "banner_ad")
        public BannerAdData bannerAd;
    }

    public static final class BannerAdData implements Serializable {
        @JSONField(name = "html_snippet")
        public String htmlSnippet;

        @JSONField(name = "img_url")
        public String img_url;

        @JSONField(name = "width")
        public int width;

        @JSONField(name = "height")
        public int height;

        @JSONField(name = "clicktrackers")
        public List<String> clicktrackers;

        @JSONField(name = "imptrackers")
        public List<String> imptrackers;

    }

    @Override
    public List<String> getTrackImpressionUrls() {
        if (hasBannerAd()) {
            // Like the click trackers, this list may be null even when a banner is present.
            return data.ads.get(0).bannerAd.imptrackers;
        }
        return null;
    }
}
