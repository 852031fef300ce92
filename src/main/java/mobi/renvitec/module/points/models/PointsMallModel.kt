/*
 * Response model for the points mall, parsed with fastjson. Each JSONField maps a JSON key onto a
 * property with a different name, so renaming a property does not change parsing. Data holds the
 * display flag, title, product list, banners and a "more" link, and each nested class is
 * Serializable.
 */
package mobi.renvitec.module.points.models

import androidx.annotation.Keep
import app.callbacks3.BaseResponse
import com.alibaba.fastjson.annotation.JSONField
import java.io.Serializable

@Keep
class PointsMallModel : BaseResponse() {
    /**
     * Stays null when the response has no data object.
     */
    @JSONField(name = "data")
    var data: Data? = null

    @Keep
    class Data : Serializable {
        /**
         * Defaults to false when is_show is absent.
         */
        @JSONField(name = "is_show")
        var isShowGoodsMall: Boolean = false

        @JSONField(name = "name")
        var name: String? = null

        /**
         * Null when product_list is absent, which differs from an empty list.
         */
        @JSONField(name = "product_list")
        var goods: ArrayList<GoodsItem>? = null

        @JSONField(name = "banners")
        var banners: ArrayList<BannerItem>? = null

        /**
         * This click_url belongs to the mall as a whole and is separate from each item's own
         * click_url.
         */
        @JSONField(name = "click_url")
        var pointsMallMoreClickUrl: String? = null

        @Keep
        class GoodsItem : Serializable {
            @JSONField(name = "name")
            var goodsName: String? = null

            @JSONField(name = "tag_url")
            var tagImageUrl: String? = null

            @JSONField(name = "image_url")
            var goodsImageUrl: String? = null

            @JSONField(name = "product_type")
            var goodsType: Int? = null

            @JSONField(name = "click_url")
            var goodsClickUrl: String? = null

            /**
             * Prices and points are nullable, so a missing value stays distinguishable from 0.
             */
            @JSONField(name = "points")
            var goodsPointsPrice: Int? = null

            @JSONField(name = "price")
            var goodsPrice: Int? = null

            @JSONField(name = "ori_points")
            var goodsOriginalPoints: Int? = null

            @JSONField(name = "ori_price")
            var goodsOriginalPrice: Int? = null

            @JSONField(name = "level_limit")
            var levelLimit: Int? = null

            @JSONField(name = "tag")
            var tag: String? = null

            /**
             * Defaults to false when is_show_tag is absent, even if tag is set.
             */
            @JSONField(name = "is_show_tag")
            var isShowTag: Boolean = false
        }

        @Keep
        class BannerItem : Serializable {
            @JSONField(name = "image_url")
            var bannerImageUrl: String? = null

            @JSONField(name = "click_url")
            var bannerClickUrl: String? = null
        }
    }
}
