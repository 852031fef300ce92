/*
 * A fixed message, built only when invoked, for after the container height is known.
 */
package ad.local.view

object RenderLogMessageLambda : () -> String {
    override fun invoke(): String {
        return "renderViewAfterContainerHeightGot"
    }
}
