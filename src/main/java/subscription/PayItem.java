/*
 * Mutable holder pairing a display title and subtitle with a product id, its ProductDetail and a
 * VipModel order.
 */
package subscription;

import app.core2.VipModel;

public class PayItem {
    public String title;
    public String subtitle;
    public ProductDetailResponse.ProductDetail detail;
    public String productId;
    public VipModel order;
}
