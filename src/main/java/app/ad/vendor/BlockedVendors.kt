/*
 * Holds the vendor names that have already produced a block warning in this process.
 */
package app.ad.vendor

object BlockedVendors {
    internal val blockedVendors = mutableListOf<String>()

}
