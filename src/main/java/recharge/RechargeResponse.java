/*
 * Recharge screen payload: a list of product items, retention dialog settings (flag, title,
 * subtitle, image, left-time flag and left time), a customer service URL and an extension banner
 * link. Each product item carries its coins, bonus strings, highlight flag, subscript image and a
 * price text.
 */
package recharge;

import app.callbacks3.BaseResponse;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RechargeResponse extends BaseResponse {
    @JSONField(name = "data")
    public List<ProductItem> data;
    @JSONField(name = "is_show_retention")
    public int isShowRetention;
    @JSONField(name = "retention_title")
    public String retentionTitle;
    @JSONField(name = "retention_sub_title")
    public String retentionSubTitle;
    @JSONField(name = "retention_image_url")
    public String retentionImageUrl;
    @JSONField(name = "customer_service_click_url")
    public String payFeedbackUrl;
    @JSONField(name = "is_show_retention_left_time")
    public int isShowRetentionLeftTime;
    /**
     * Top-level left time, kept apart from each product's own "left_time".
     */
    @JSONField(name = "left_time")
    public int leftTime;
    @JSONField(name = "extend")
    public ChargeLink extend;

    public static class ProductItem implements Serializable, IdentityHolder {
        @JSONField(name = "subscript")
        public ProductSubscript subscript;
        @JSONField(name = "subscript_display_type")
        public int subscriptDisplayType;
        @JSONField(name = "left_time")
        public int leftTime;
        @JSONField(name = "icon")
        public String icon;
        @JSONField(name = "coins")
        public int coins;
        @JSONField(name = "product_id")
        public String productId;
        @JSONField(name = "product_list_id")
        public int productListId;
        @JSONField(name = "bonus")
        public ArrayList<String> bonus;
        @JSONField(name = "is_highlight")
        public int isHighlight;
        @JSONField(name = "product_price_info")
        public String productPriceInfo;
        public static int CHOSENLIVE = -1001;

        @Override
        public void setPriceString(String priceString) {
            this.productPriceInfo = priceString;
        }

        @Override
        @JSONField(serialize = false)
        public String id() {
            return productId;
        }
    }

    /**
     * Subscript image for a product, with its pixel width and height as sent in JSON.
     */
    public static class ProductSubscript implements Serializable {
        @JSONField(name = "image_url")
        public String imageUrl;
        @JSONField(name = "width")
        public int width;
        @JSONField(name = "height")
        public int height;
    }

    /**
     * Extension banner with an image, its width and height, and the URL opened on click.
     */
    public static class ChargeLink implements Serializable {
        @JSONField(name = "image_url")
        public String imageUrl;
        @JSONField(name = "image_width")
        public int imageWidth;
        @JSONField(name = "image_height")
        public int imageHeight;
        @JSONField(name = "click_url")
        public String clickUrl;
    }
}
