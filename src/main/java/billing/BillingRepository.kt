/*
 * Declares suspend calls that look up SKU prices and start a purchase.
 */
package billing

interface BillingRepository {

    suspend fun querySkus(skusId: List<String>, isInApp: Boolean): QuerySkuResult

    suspend fun purchase(params: PurchaseParams)

}
