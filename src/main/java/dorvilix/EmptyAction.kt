/*
 * Supplies a do-nothing action for calls that require a task body.
 */
package dorvilix

object EmptyAction : () -> Unit {
    override fun invoke() {
        /* nothing */
    }

}
