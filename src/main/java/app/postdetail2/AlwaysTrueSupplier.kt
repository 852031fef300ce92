/*
 * A shared function object whose every call returns true.
 */
package app.postdetail2

object AlwaysTrueSupplier : () -> Boolean {

    override fun invoke(): Boolean = true
}
