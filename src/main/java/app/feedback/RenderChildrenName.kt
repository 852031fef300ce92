/*
 * Singleton that returns the fixed label renderChildren each time it is invoked.
 */
package app.feedback

object RenderChildrenName : () -> Any? {
    override fun invoke(): Any? {
        return "renderChildren"
    }
}
