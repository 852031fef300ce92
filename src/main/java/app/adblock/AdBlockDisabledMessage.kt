/*
 * Supplies the fixed text reported when ad blocking is off.
 */
package app.adblock

object AdBlockDisabledMessage : () -> String {
    override fun invoke() = "not enable AdBlock"
}
