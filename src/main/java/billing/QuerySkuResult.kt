/*
 * Holds SKU price labels by id, and errorCode defaults to zero.
 */
package billing

import recharge.PriceLabel

data class QuerySkuResult(
    val details: Map<String, PriceLabel>?,
    val errorCode: Int = 0
)
