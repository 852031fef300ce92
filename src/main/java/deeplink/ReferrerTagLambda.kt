/*
 * Returns the context's tag as a message string on invoke.
 */
package deeplink

class ReferrerTagLambda(
    private val context: ReferrerContext,
) : () -> String {
    override fun invoke() = context.tag
}
