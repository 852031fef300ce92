/*
 * Response model whose ProductDetail is filled from snake_case JSON keys through fastjson
 * JSONField names, and whose product ids arrive as one comma-separated string.
 */
package subscription;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import app.buffer.CollectionUtils2;
import app.callbacks3.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProductDetailResponse extends BaseResponse {
    public ProductDetail data;

    public static class ProductDetail implements Serializable {
        @JSONField(name = "product_id")
        public String productIdsString;
        public String description;
        @JSONField(name = "page_description")
        public String pageDescription;
        @JSONField(name = "extra_data")
        public String extraData;
        public List<Benefit> benefits;
        public String subtitle;

        @JSONField(name = "user_protocol_url")
        public String userProtocolUrl;
        @JSONField(name = "privacy_policy_url")
        public String privacyPolicyUrl;
        @JSONField(name = "automatic_renewal_agreement_url")
        public String autoMaticRenewalAgreementUrl;
        @JSONField(name = "vip_service_agreement_url")
        public String vipServiceAgreementUrl;
        @JSONField(name = "feedback_create_url")
        public String feedbackCreateUrl;

        /**
         * Returns null for a null or empty string; otherwise it splits on commas into a new
         * ArrayList, which, unlike Arrays.asList, can grow. "a,b" gives [a, b], "a,b," drops the
         * trailing empty piece, and "," gives an empty list.
         */
        public List<String> getProductIds() {
            if (TextUtils.isEmpty(productIdsString)) return null;
            return new ArrayList<>(Arrays.asList(productIdsString.split(",")));
        }

        /**
         * Returns null when CollectionUtils2.isNullOrEmpty accepts the list; otherwise the first
         * piece, so "a,b" gives "a" and ",a" gives the empty string.
         */
        public String getFirstProductId() {
            List<String> productIds = getProductIds();
            return CollectionUtils2.isNullOrEmpty(productIds) ? null : productIds.get(0);
        }

        /**
         * Fields for one listed benefit; image height and width stay 0 when the JSON omits them.
         */
        public static class Benefit implements Serializable {
            @JSONField(name = "icon_url")
            public String iconUrl;
            @JSONField(name = "image_url")
            public String imageUrl;
            @JSONField(name = "image_height")
            public int imageHeight;
            @JSONField(name = "image_width")
            public int imageWidth;
            public String title;
            public String subtitle;
        }


    }
}
