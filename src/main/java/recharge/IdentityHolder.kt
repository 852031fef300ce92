package recharge

/**
 * Exposes an id string and accepts the price string set from outside.
 */
interface IdentityHolder {
    fun id():String
    fun setPriceString(priceString: String)
}
