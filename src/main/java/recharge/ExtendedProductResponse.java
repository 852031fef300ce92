/*
 * Extends an ad model with an extension image (URL, click URL, width, height) and a list of
 * extended products. Each product is bound from JSON and exposes its product id and a price setter
 * through IdentityHolder.
 */
package recharge;

import app.tracking.AdModel;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;

public class ExtendedProductResponse extends AdModel {
    @JSONField(name = "extend_image_url")
    public String extendImageUrl;
    @JSONField(name = "extend_click_url")
    public String extendClickUrl;
    @JSONField(name = "extend_image_height")
    public int extendImageHeight;
    @JSONField(name = "extend_image_width")
    public int extendImageWidth;
    @JSONField(name = "data")
    public ArrayList<ExtendedProduct> data = new ArrayList<>();

    public static class ExtendedProduct implements IdentityHolder, Serializable {
        @JSONField(name = "product_id")
        public String productId;
        @JSONField(name = "product_name")
        public String productName;
        @JSONField(name = "title")
        public String title;
        @JSONField(name = "subtitle")
        public String subtitle;
        @JSONField(name = "extra")
        public String extra;
        @JSONField(name = "icon")
        public String icon;
        @JSONField(name = "extra_tag")
        public String extraTag;
        @JSONField(name = "isInApp")
        public boolean isInApp;
        @JSONField(name = "priceString")
        public String priceString;
        @JSONField(name = "is_hot")
        public boolean isHot;
        @JSONField(name = "selected")
        public boolean selected;

        @Override
        public void setPriceString(String priceString) {
            this.priceString = priceString;
        }

        @Override
        @JSONField(serialize = false)
        public String id() {
            return productId;
        }
    }
}
