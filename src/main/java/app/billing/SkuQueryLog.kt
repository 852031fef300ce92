/*
 * Lazily builds a log line such as query([a, b], true) from the sku ids and the in-app flag.
 */
package app.billing

class SkuQueryLog(
    private val skuIds: List<String>,
    private val isInApp: Boolean,
) : () -> Any {
    override fun invoke(): String {
        val sb = StringBuilder("query(")
        sb.append(skuIds)
        sb.append(", ")
        sb.append(isInApp)
        sb.append(")")
        return sb.toString()
    }
}
