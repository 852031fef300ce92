/*
 * Holds the ad configuration reply that fastjson fills from JSON. The reply is a list of
 * placements, each carrying the vendors that may fill it and timing and count fields, plus region
 * fields and a list of side configs with percentages. Status, error code and the error check come
 * from BaseResponse. A vendor may carry a SpecialRequest that describes an HTTP request (url,
 * method, headers, body) along with a response string.
 */
package ads.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.annotation.JSONType;

import app.callbacks3.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@JSONType
public class AdConfigResponse extends BaseResponse {

    @JSONField(name = "data")
    public List<AdPlacement> data;

    @JSONField(name = "area_code")
    public String country;

    @JSONField(name = "area_id")
    public int areaId;

    @JSONField(name = "side_configs")
    public List<SideConfig> sideConfig;

    public static class AdPlacement implements Serializable {

        @JSONField(name = "vendors")
        public List<AdVendor> vendors = new ArrayList<>();

        @JSONField(name = "placement")
        public String loadPlacementId;

        @JSONField(name = "appearance_period")
        public int period;

        @JSONField(name = "interval")
        public long interval;

        @JSONField(name = "appearance_count")
        public int appearanceCount;

        @JSONField(name = "appearance_placement")
        public String appearancePlacement;

        @JSONField(name = "percent")
        public int percent;

        @JSONField(name = "order")
        public int order = 1;
    }

    public static class AdVendor implements Serializable {
        @JSONField(name = "vendor")
        public String name;

        @JSONField(name = "start_time")
        public long startTime;

        @JSONField(name = "end_time")
        public long endTime;

        /**
         * With no name given, fastjson maps this field by its own name, "id"; price below works
         * the same way.
         */
        @JSONField
        public int id;

        @JSONField(name = "key")
        public String key;

        @JSONField(name = "weight")
        public int weight;

        @JSONField(name = "is_high_price")
        public boolean highEcpm;

        @JSONField(name = "is_interstitial_type")
        public boolean isInterstitialType;

        @JSONField(name = "is_interstitial_splash")
        public boolean isInterstitialSplash;

        @JSONField(name = "is_guaranteed_ad")
        public boolean isGuaranteedAd;

        @JSONField(name = "max_height")
        public int maxHeight;

        @JSONField(name = "unit_id")
        public String unitId;

        @JSONField(name = "placement_key")
        public String adUnitId;

        @JSONField(name = "placement")
        public String loadPlacementId;

        @JSONField(name = "width")
        public int width;

        @JSONField(name = "height")
        public int height;

        @JSONField(name = "special_request")
        public SpecialRequest specialRequest;

        @JSONField
        public int price;

        @JSONField(name = "type")
        public String type;

        @Override
        public String toString() {
            // Locale.ENGLISH keeps number formatting the same on every device. The first w(%d) is
            // weight and the later w(%d) is width.
            return String.format(Locale.ENGLISH, "Vendor[w(%d),id(%d),name(%s),type(%s),pKey(%s),high(%b),placement(%s),w(%d),h(%d),$(%d)]",
                    weight, id, name, type, adUnitId, highEcpm, loadPlacementId, width, height, price);
        }
    }

    public static class SpecialRequest implements Serializable {
        @JSONField(name = "url")
        public String url;

        @JSONField(name = "method")
        public String method;

        @JSONField(name = "headers")
        public Map<String, String> headers;

        @JSONField(name = "body")
        public String body;

        @JSONField(name = "response")
        public String response;
    }

    public static class SideConfig implements Serializable {
        @JSONField(name = "side_name")
        public String sideName;
        @JSONField(name = "percent")
        public int percent;
    }
}
