/*
 * A singleton function object whose every invocation returns true.
 */
package community.publish

object AlwaysTrueSupplier2 : () -> Boolean {
    override fun invoke(): Boolean {
        return true
    }
}
