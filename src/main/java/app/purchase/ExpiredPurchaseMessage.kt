/*
 * Supplies, when invoked, the model's string form followed by "expired".
 */
package app.purchase

class ExpiredPurchaseMessage(private val model: PurchaseModel):()->String{
    override fun invoke(): String {
        return "$model expired"
    }
}
