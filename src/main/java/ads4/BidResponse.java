/*
 * Holds a bid response deserialized by fastjson and exposes it through the Ad2 interface as an
 * HTML-only ad. The nested types mirror the JSON tree data → plcmts → ads, and only the first ad
 * of the first placement is ever read. getHtml returns that ad's adm markup, isValid combines it
 * with a four-hour age limit, and asAdapter passes it on with no image. The image, click,
 * deep-link and tracking getters all return null.
 */
package ads4;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

import ad.Ad2;
import ad.local.view.LocalAdResource;

public class BidResponse implements Ad2 {
    @JSONField(name = "status")
    public String status;
    @JSONField(name = "message")
    public String message;
    @JSONField(name = "data")
    public BidData data;
    /**
     * Milliseconds since the epoch, compared with System.currentTimeMillis in isValid, and it has
     * no JSONField name. If it is left at zero, the age is the whole clock value, so the ad is
     * never valid.
     */
    public long timestamp;
    public static final class BidData implements Serializable {
        @JSONField(name = "plcmts")
        public List<BidPlacement> plcmts;
    }
    public static final class BidPlacement implements Serializable {
        @JSONField(name = "id")
        public String id;
        @JSONField(name = "ads")
        public List<BidAd> ads;
    }
    public static final class BidAd implements Serializable {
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
        public String adm_html;
    }
    @Override
    public boolean isValid() {
        // 4 * 3600 * 1000 is 14,400,000 ms. A timestamp set 3 h 59 min earlier passes, and one set
        // exactly 4 h earlier fails.
        return getHtml() != null && System.currentTimeMillis() - timestamp < 4 * 3600 * 1000;
    }
    @Override
    public String getImageUrl() {
        return null;
    }
    @Override
    public List<String> getImageUrls() { return null; }
    @Override
    public String getDeepLink() {
        return null;
    }
    @Override
    public String getClickUrl() {
        return null;
    }
    @Override
    public String getHtml() {
        BidData data = this.data;
        if (data != null) {
            List<BidPlacement> plcmts = data.plcmts;
            // Each level is checked before the code descends into it. A missing data, an empty
            // list or a null entry therefore yields null instead of throwing.
            if (plcmts != null && !plcmts.isEmpty() && plcmts.get(0) != null && plcmts.get(0).ads != null
                    && !plcmts.get(0).ads.isEmpty() && plcmts.get(0).ads.get(0) != null) {
                return plcmts.get(0).ads.get(0).adm_html;
            }
        }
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
    public List<String> getTrackClickUrls() {
        return null;
    }
    @Override
    public List<String> getTrackImpressionUrls() {
        return null;
    }
    @Override
    public LocalAdResource asAdapter() {
        // The image when there is one, else the rich-media content in a web view; no video.
        return new LocalAdResource(getImageUrl(), getHtml(), null);
    }
}
