/*
 * Shared stateless function object whose invocation returns true on every call.
 */
package app.contribution6

object AlwaysTrueProvider : () -> Boolean {
    override fun invoke(): Boolean = true
}
