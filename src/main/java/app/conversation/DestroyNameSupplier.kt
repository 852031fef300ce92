/*
 * Supplies the fixed label "destroy" each time it is invoked.
 */
package app.conversation

object DestroyNameSupplier : () -> String {
    override fun invoke(): String {
        return "destroy"
    }
}
