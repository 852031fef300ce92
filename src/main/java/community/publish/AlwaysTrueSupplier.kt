/*
 * Function object whose every invocation returns true, with no arguments.
 */
package community.publish

object AlwaysTrueSupplier : () -> Boolean {
    override fun invoke(): Boolean = true
}
