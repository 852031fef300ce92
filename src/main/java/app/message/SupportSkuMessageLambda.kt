/*
 * Builds a message, on invoke, such as "support x -> true" for a SKU.
 */
package app.message

class SupportSkuMessageLambda(
    private val sku: String,
    private val supported: Boolean,
) : () -> String {
    override fun invoke() = "support $sku -> $supported"
}
