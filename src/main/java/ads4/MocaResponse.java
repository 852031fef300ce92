/*
 * Holds a native-ad bid response deserialized by fastjson and exposes it through Ad2 as an image
 * ad. The nested classes mirror the JSON path data → plcmts → ads → adm → native. Each getter
 * walks that path for the first placement's first ad and catches the exception a missing step
 * raises, returning null, or false in isValid. The click URL and click trackers come from the
 * native link, impression trackers from imptrackers, and the image from the first asset. getHtml
 * is always null, so asAdapter yields an image-only resource.
 */
package ads4;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

import ad.Ad2;
import ad.local.view.LocalAdResource;

public class MocaResponse implements Ad2 {
    @JSONField(name = "status")
    public String status;

    @JSONField(name = "message")
    public String message;

    @JSONField(name = "data")
    public MocaData data;

    @Override
    public boolean isValid() {
        try {
            // expires is in seconds, so the clock is divided down to seconds. With expires 5000,
            // the ad stays valid until the current time in seconds reaches 5000. A null field or
            // empty list anywhere on the path throws, and that counts as invalid.
            return data.plcmts.get(0).ads.get(0).expires > System.currentTimeMillis()/1000;
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public List<String> getTrackClickUrls() {
        try {
            return data.plcmts.get(0).ads.get(0).mocaAdm.adm_native.link.clicktrackers;
        } catch (Throwable e) {
        }
        return null;
    }

    @Override
    public List<String> getTrackImpressionUrls() {
        try {
            return data.plcmts.get(0).ads.get(0).mocaAdm.adm_native.imptrackers;
        } catch (Throwable e) {
        }
        return null;
    }

    @Override
    public String getClickUrl() {
        try {
            return data.plcmts.get(0).ads.get(0).mocaAdm.adm_native.link.url;
        } catch (Throwable e) {
            return null;
        }
    }

    @Override
    public String getImageUrl() {
        try {
            // Only the first asset is read. An asset without an img makes the result null.
            return data.plcmts.get(0).ads.get(0).mocaAdm.adm_native.assets.get(0).img.url;
        } catch (Throwable e) {
            return null;
        }
    }

    @Override
    public List getImageUrls() {
        return null;
    }

    @Override
    public String getHtml() {
        return null;
    }

    @Override
    public int getSkipOffset() {
        return 5;
    }

    @Override
    public boolean isRenderable() {
        return true;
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

    public static final class MocaData implements Serializable {
        @JSONField(name = "plcmts")
        public List<MocaPlacement> plcmts;
    }
    public static final class MocaPlacement implements Serializable {
        @JSONField(name = "id")
        public String id;
        @JSONField(name = "ads")
        public List<MocaAd> ads;
    }
    public static final class MocaAd implements Serializable {
        @JSONField(name = "id")
        public String id;
        @JSONField(name = "bid")
        public String bid;
        @JSONField(name = "pay_for")
        public String pay_for;
        @JSONField(name = "expires")
        public long expires;
        @JSONField(name = "currency")
        public String currency;
        @JSONField(name = "adm")
        public MocaAdm mocaAdm;
    }
    public static final class MocaAdm implements Serializable {
        /**
         * "native" is a Java keyword and cannot be a field name, so JSONField maps the key onto
         * adm_native.
         */
        @JSONField(name = "native")
        public MocaNative adm_native;
    }
    public static final class MocaNative implements Serializable {
        @JSONField(name = "assets")
        public List<MocaAsset> assets;
        @JSONField(name = "link")
        public MocaLink link;
        @JSONField(name = "imptrackers")
        public List<String> imptrackers;
    }

    public static final class MocaAsset implements Serializable {
        @JSONField(name = "id")
        public String id;
        @JSONField(name = "img")
        public MocaImage img;
    }

    public static final class MocaImage implements Serializable {
        /**
         * Width and height are parsed, but no getter in this class reads them.
         */
        @JSONField(name = "w")
        public int width;
        @JSONField(name = "h")
        public int height;
        @JSONField(name = "url")
        public String url;
    }
    public static final class MocaLink implements Serializable {
        @JSONField(name = "url")
        public String url;
        @JSONField(name = "clicktrackers")
        public List<String> clicktrackers;
    }
}
