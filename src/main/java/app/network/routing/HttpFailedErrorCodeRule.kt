/*
 * Pairs a rule number with the HTTP codes it covers; RULES maps rule 1 to 499.
 */
package app.network.routing

data class HttpFailedErrorCodeRule(
    val rule: Int,
    val codes: List<Int>
) {
    companion object {

        val RULES = listOf(
            HttpFailedErrorCodeRule(1, listOf(499)),
        )
    }
}
