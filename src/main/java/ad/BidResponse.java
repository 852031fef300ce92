package ad;

import com.alibaba.fastjson.annotation.JSONField;

import ad.local.view.LocalAdResource;

import app.buffer.CollectionUtils2;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ads.asset.download.AssetResource;
import vast.VastResult;

public class BidResponse implements Ad2 {
    @JSONField(name = "id")
    public String id;
    @JSONField(name = "seatbid")
    public List<SeatBid> seatbid;
    @JSONField(name = "cur")
    public String cur;
    /**
     * Values that replace the macros in the bid's adm, nurl and burl; empty when the response has
     * none.
     */
    @JSONField(name = "macros")
    public Map<String, String> macros = new HashMap<>();

    /**
     * transient, so Java serialization drops it. After deserialization it is 0, not 2, since field
     * initializers do not run.
     */
    public transient int version = 2;
    /**
     * No JSON key. It must be set when the bid arrives, because isValid measures age from it; 0
     * makes the ad invalid.
     */
    public long timestamp;
    public transient VastResult adResult;

    @Override
    public boolean isValid() {
        // 14400 s is 4 hours. A bid stamped at 10:00 expires at 14:00.
        return System.currentTimeMillis() - timestamp < 14400 * 1000L;
    }

    /**
     * Only the first bid of the first seat is used. Returns null when either list is null or
     * empty.
     */
    public Bid getBid() {
        if (CollectionUtils2.isEmpty(seatbid)) {
            return null;
        }
        final SeatBid s = seatbid.get(0);
        if (CollectionUtils2.isEmpty(s.bid)) {
            return null;
        }
        return s.bid.get(0);
    }

    /**
     * Keys are the literal ${...} placeholders. Returns an empty map when there is no bid. Values
     * may be null (id, cur, bid fields); replaceMacros skips those.
     */
    public Map<String, String> getMacros() {
        final HashMap<String, String> map = new HashMap<>();
        final Bid b = getBid();
        if (b == null) {
            return map;
        }

        map.put("${AUCTION_ID}", "");
        map.put("${AUCTION_BID_ID}", id);
        map.put("${AUCTION_IMP_ID}", b.impid);
        map.put("${AUCTION_SEAT_ID}", b.id);
        map.put("${AUCTION_AD_ID}", b.adid);
        // Formatted by String.valueOf(float): 1.5f gives "1.5" and 2f gives "2.0".
        map.put("${AUCTION_PRICE}", String.valueOf(b.price));
        map.put("${AUCTION_CURRENCY}", cur);

        return map;
    }

    @Override
    public boolean isRenderable() {
        return true;
    }

    @Override
    public int getSkipOffset() {
        // Fixed 5, not taken from the bid.
        return 5;
    }

    @Override
    public String getHtml() {
        final Bid bid = getBid();
        return bid == null ? null : bid.adm;
    }

    @Override
    public String getImageUrl() {
        return null;
    }

    @Override
    public String getDeepLink() {
        if (adResult == null) {
            return null;
        }
        // Returns the display URL of the first media marked necessary. Returns null when no VAST
        // result or no such media exists.
        Iterable<AssetResource> mediaList = adResult.selectMedia();
        if (mediaList == null) {
            return null;
        }
        for (AssetResource media : mediaList) {
            if (media.getNecessary()) {
                return media.getDisplayUrl();
            }
        }
        return null;
    }

    @Override
    public String getClickUrl() {
        // Returns the first click-through. An empty list yields null instead of an index error.
        if (adResult != null && adResult.getVastAd() != null && adResult.getVastAd().getClickThroughs() != null) {
            List<String> clickTroughs = adResult.getVastAd().getClickThroughs();
            if (clickTroughs.isEmpty()) {
                clickTroughs = null;
            }
            return clickTroughs == null ? null : clickTroughs.get(0);
        }
        return null;
    }

    @Override
    public List<String> getTrackClickUrls() {
        return null;
    }

    @Override
    public List<String> getTrackImpressionUrls() {
        // Impression tracking comes from the VAST adParameters list. Click tracking has no source
        // here, so it returns null.
        return adResult != null && adResult.getVastAd() != null ? adResult.getVastAd().getAdParameters() : null;
    }

    @Override
    public List<String> getImageUrls() {
        return null;
    }

    @Override
    public LocalAdResource asAdapter() {
        // The bid's markup, and the VAST creative's media file as the video. adInfo is set after
        // building so the resource points back to this bid.
        final LocalAdResource localAdResource = new LocalAdResource(getImageUrl(), getHtml(),
                adResult != null && adResult.getVastAd() != null ? adResult.getVastAd().getCreative().getUrl() : null);
        localAdResource.setAdInfo(this);
        return localAdResource;
    }

    public static final class SeatBid implements Serializable {
        @JSONField(name = "bid")
        public List<Bid> bid;
    }

    public static final class Bid implements Serializable {
        @JSONField(name = "id")
        public String id;
        @JSONField(name = "impid")
        public String impid;
        @JSONField(name = "price")
        public float price;
        @JSONField(name = "nurl")
        public String nurl;
        /**
         * No annotation, so fastjson maps it by field name, the key "burl"; bundle below works the
         * same way.
         */
        public String burl;
        @JSONField(name = "adm")
        public String adm;
        @JSONField(name = "adid")
        public String adid;
        @JSONField(name = "adomain")
        public List<String> adomain;
        @JSONField(name = "iurl")
        public String iurl;
        @JSONField(name = "cid")
        public String cid;
        @JSONField(name = "crid")
        public String crid;

        public String bundle;
    }
}
