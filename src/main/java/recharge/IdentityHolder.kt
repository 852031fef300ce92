package recharge

/**
 * Exposes an id string and accepts text set from outside.
 */
interface IdentityHolder {
    fun id():String
    fun text(text:String)
}
