package mobi.renvitec.payment.model

import app.callbacks3.BaseResponse
import com.alibaba.fastjson.annotation.JSONField
import java.io.Serializable

/** The subscription products offered on the premium page. */
class SubscriptionProductsResult : BaseResponse() {

    /** A subscription product: its title, subtitle and price text; selected while chosen. */
    class ProductItem : Serializable {
        @JSONField(name = "title")
        var title: String? = null

        @JSONField(name = "subtitle")
        var subtitle: String? = null

        @JSONField(name = "price_string")
        var priceString: String? = null

        @JSONField(serialize = false, deserialize = false)
        var selected: Boolean = false
    }
}
