/*
 * Carries an ad error message, which may be null, and a code that defaults to 0.
 */
package ads3

data class ToonAdError(
    val msg: String?,
    val code: Int = 0
)
