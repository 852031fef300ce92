/*
 * Builds a two-entry map from the given type and len values.
 */
package ad.iab

object TypeLengthMapper : (Int, Int) -> Map<String, Any> {
    override fun invoke(type: Int, len: Int): Map<String, Any> {
        return mapOf("type" to type, "len" to len)
    }
}
