package ad;

import com.alibaba.fastjson.annotation.JSONField;

import ad.local.view.LocalAdResource;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Native ad in the OpenRTB Native layout. The numeric type and event codes below follow that
 * standard.
 */
public class NativeAd2 implements Ad2 {
    @JSONField(name = "native")
    public NativeResponse nativeValue;

    public long timestamp;
    /**
     * transient, so it is null after Java deserialization.
     */
    public transient BidResponse bidResponse;

    /**
     * No annotations, so they map to the keys "nurl" and "burl".
     */
    public String nurl;
    public String burl;

    /**
     * Returns the first asset with this id and non-null data. The int argument widens to match the
     * long id.
     */
    public final String getAssetValueById(int id) {
        if (nativeValue == null || nativeValue.assets == null) {
            return null;
        }
        for (Asset asset : nativeValue.assets) {
            if (asset.id == id && asset.data != null) {
                return asset.data.value;
            }
        }
        return null;
    }

    /**
     * Returns the first data asset of the given type. When type is 0 or less, the label supplies
     * it: description 2, rating 3, cta 12. So type 0 with label "cta" matches a request for 12.
     * Unknown labels keep the raw type.
     */
    public final String getAssetValueByType(int type) {
        if (nativeValue == null || nativeValue.assets == null) {
            return null;
        }
        for (Asset asset : nativeValue.assets) {
            if (asset.data == null) {
                continue;
            }
            int ty = asset.data.type;
            if (ty <= 0 && asset.data.label != null) {
                switch (asset.data.label) {
                    case "description": {
                        ty = 2;
                        break;
                    }
                    case "rating": {
                        ty = 3;
                        break;
                    }
                    case "cta": {
                        ty = 12;
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }
            if (ty == type) {
                return asset.data.value;
            }
        }
        return null;
    }

    @Override
    public boolean isValid() {
        // 14,400,000 ms is 4 hours, the same window as BidResponse.
        return System.currentTimeMillis() - timestamp < 14400000L;
    }

    @Override
    public boolean isRenderable() {
        return true;
    }

    /**
     * Plain text replacement with no escaping; null input returns null. A null value leaves its
     * placeholder in place. The map's order matters only if one value contains another key.
     */
    public final String replaceMacros(String s, Map<String, String> macros) {
        if (s == null) {
            return null;
        }
        for (Map.Entry<String, String> e : macros.entrySet()) {
            if (e.getValue() == null) {
                continue;
            }
            s = s.replace(e.getKey(), e.getValue());
        }

        return s;
    }

    @Override
    public String getHtml() {
        return null;
    }

    @Override
    public String getImageUrl() {
        if (nativeValue == null || nativeValue.assets == null) {
            return null;
        }
        for (Asset asset : nativeValue.assets) {
            if (asset.img == null) {
                continue;
            }
            // Type 3 is the main image. The first such asset wins, and other image types are
            // ignored.
            if (asset.img.type == 3) {
                return asset.img.url;
            }
        }
        return null;
    }

    @Override
    public String getDeepLink() {
        return null;
    }

    @Override
    public String getClickUrl() {
        return nativeValue == null || nativeValue.link == null ? null : nativeValue.link.url;
    }

    @Override
    public List<String> getTrackClickUrls() {
        // Empty when there is no link. A link without clicktrackers still returns null.
        return nativeValue == null || nativeValue.link == null ? Collections.<String>emptyList() : nativeValue.link.clickTrackers;
    }

    @Override
    public List<String> getTrackImpressionUrls() {
        // Event 1 (impression) trackers come first, then imptrackers. Duplicates and null urls are
        // kept.
        final List<String> trackers = new ArrayList<>();
        if (nativeValue != null && nativeValue.eventTrackers != null) {
            for (EventTracker tracker : nativeValue.eventTrackers) {
                if (tracker.event == 1) {
                    trackers.add(tracker.url);
                }
            }
        }

        if (nativeValue != null && nativeValue.impTrackers != null) {
            trackers.addAll(nativeValue.impTrackers);
        }

        return trackers;
    }

    @Override
    public List<String> getImageUrls() {
        // Collects every image asset's url regardless of type, nulls included. Returns null only
        // when assets are missing.
        if (nativeValue == null || nativeValue.assets == null) {
            return null;
        }
        final List<String> urls = new ArrayList<>();
        for (Asset asset : nativeValue.assets) {
            if (asset.img != null) {
                urls.add(asset.img.url);
            }
        }
        return urls;
    }

    @Override
    public int getSkipOffset() {
        // Fixed 5, as in BidResponse.
        return 5;
    }

    @Override
    public LocalAdResource asAdapter() {
        // The image when there is one, else the rich-media content in a web view; no video.
        return new LocalAdResource(getImageUrl(), getHtml(), null);
    }

    public static final class NativeResponse implements Serializable {
        @JSONField(name = "assets")
        public List<Asset> assets;
        @JSONField(name = "link")
        public Link link;
        @JSONField(name = "imptrackers")
        public List<String> impTrackers;
        @JSONField(name = "eventtrackers")
        public List<EventTracker> eventTrackers;
        @JSONField(name = "assetsurl")
        public String assetsUrl;
    }

    public static final class Link implements Serializable {
        @JSONField(name = "url")
        public String url;
        @JSONField(name = "clicktrackers")
        public List<String> clickTrackers;
    }

    public static final class EventTracker implements Serializable {
        @JSONField(name = "event")
        public int event;
        @JSONField(name = "method")
        public int method;
        @JSONField(name = "url")
        public String url;
    }

    public static final class Asset implements Serializable {
        @JSONField(name = "id")
        public long id;
        @JSONField(name = "required")
        public int required;
        @JSONField(name = "title")
        public TitleAsset title;
        @JSONField(name = "img")
        public ImageAsset img;
        @JSONField(name = "video")
        public VastTag video;
        @JSONField(name = "data")
        public AssetData data;
    }

    public static final class ImageAsset implements Serializable {
        @JSONField(name = "type")
        public int type;
        @JSONField(name = "url")
        public String url;
        @JSONField(name = "w")
        public int w;
        @JSONField(name = "h")
        public int h;
    }

    public static final class TitleAsset implements Serializable {
        @JSONField(name = "text")
        public String text;
    }

    public static final class AssetData implements Serializable {
        @JSONField(name = "type")
        public int type;
        @JSONField(name = "label")
        public String label;
        @JSONField(name = "value")
        public String value;
    }

    public static final class VastTag implements Serializable {
        @JSONField(name = "vasttag")
        public String vastTag;
    }
}
