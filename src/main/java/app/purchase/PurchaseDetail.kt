/*
 * Holds one purchase history row written by PurchaseDBHelper.saveDetail; toString gives a tab-led
 * one-line summary.
 */
package app.purchase

import java.util.Date

class PurchaseDetail(
    /**
     * 购买的商品id
     */
    val productId: String? = "",
    /**
     * 状态
     */
    val state: Int = 0,
    /**
     * 类型
     */
    val type: Int = 0,
    var purchaseToken: String? = null,
    /**
     * 谷歌订单号
     */
    var orderId: String? = null,
    /**
     * 购买时间
     */
    val timestamp: Long = System.currentTimeMillis(),
    var mode: Int = 0,
    var message: String? = null
) {
    override fun toString(): String {
        // The tags are p for product, s for state, o for order id, c for mode and m for message.
        return "$type\t${Date(timestamp)}-p/${productId}-s/${state}-o/$orderId-c/$mode-m/$message"
    }
}
