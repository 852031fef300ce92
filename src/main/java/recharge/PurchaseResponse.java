/*
 * Purchase prompt data: "data" holds an image URL, a title and a list of purchase items. Each item
 * is bound from JSON and implements IdentityHolder, so its product id serves as its identity and
 * its price string can be replaced.
 */
package recharge;

import app.callbacks3.BaseResponse;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;

public class PurchaseResponse extends BaseResponse {
    @JSONField(name = "data")
    public PurchaseInfo data;

    public static class PurchaseInfo implements Serializable {
        @JSONField(name = "purchase_image_url")
        public String imageUrl;
        @JSONField(name = "purchase_title")
        public String title;
        @JSONField(name = "purchase_info")
        public ArrayList<PurchaseItem> items = new ArrayList<>();

        public static class PurchaseItem implements Serializable, IdentityHolder {
            @JSONField(name = "product_id")
            public String productId;
            @JSONField(name = "text")
            public String text;
            @JSONField(name = "priceString")
            public String priceString;
            @JSONField(name = "desc")
            public String desc;
            @JSONField(name = "type")
            public String type;

            @Override
            @JSONField(serialize = false)
            public String id() {
                return productId;
            }

            @Override
            public void setPriceString(String priceString) {
                this.priceString = priceString;
            }
        }
    }
}
