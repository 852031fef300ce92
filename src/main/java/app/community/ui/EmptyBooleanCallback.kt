/*
 * Shared Boolean callback that ignores every value it receives.
 */
package app.community.ui

object EmptyBooleanCallback : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        // no-op
    }

}
