/*
 * Holds the stored purchase row, which is found by purchaseToken. PurchaseDBHelper uses quantity
 * as an ordered purchase state and state as a payment flag, where only 1 counts as paid.
 */
package app.purchase

import java.util.Date
import recharge.CoinsDialogResponse

/**
 * 存入本地数据库的结构
 */

class PurchaseModel(
    /**
     * 用于查询订单是否存在
     */
    val purchaseToken: String = "",
    val originalJson: String = "",
    val orderNo: String? = null,
    /**
     * 购买的商品id
     */
    val productId: String? = "",
    /**
     * 谷歌订单号
     */
    var orderId: String? = null,
    var quantity: Int = 0,
    /**
     * 购买时间
     */
    var purchaseTime: Long = System.currentTimeMillis(),
    /**
     * 过期时间
     */
    var expireTime: Long = System.currentTimeMillis(),
    /**
     * 价格一份
     */
    var price: Double = 0.0,
    /**
     * 货币
     */
    var currency: String = "",
    /**
     * 额外信息
     */
    var extraInfo: String? = null,
    /**
     * 是否已经打款
     */
    var state: Int = 0
) {
    val isPaid: Boolean
        get() = state == 1

    var extra: CoinsDialogResponse? = null
        private set

    /**
     * The order is expire date, purchase date, then tagged product, quantity, order id, currency
     * with price, and raw JSON.
     */
    override fun toString(): String {
        return "${Date(expireTime)}-${Date(purchaseTime)}-p/${productId}-s/${quantity}-o/$orderId-$/${currency}${price}-d/$originalJson"
    }

}
