/*
 * Function object whose invocation always returns true, used as a constant predicate.
 */
package app.contribution6

internal object AlwaysTruePredicate: () -> Boolean {
    override fun invoke(): Boolean = true
}
