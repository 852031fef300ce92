/*
 * Supplier that reports init success at once, has init disabled and always reports itself usable.
 */
package ads.api

import pelvavex.AdSupplier

open class PlaceholderApiAd(name: String) : AdSupplier(name) {
    override fun doInit() {
        notifyInitSuccess()
    }

    override fun isInitEnabled() = false

    override fun isUsable(): Boolean = true
}
