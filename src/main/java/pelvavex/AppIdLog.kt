/*
 * Builds a message naming the chosen app id and whether it matches the manifest id.
 */
package pelvavex

class AppIdLog(private val appId: String, private val supplier: AdSupplier) : () -> Any {
    override fun invoke(): Any {
        return "use appId $appId, is from metadata: ${appId == supplier.metaAppId}"
    }
}
