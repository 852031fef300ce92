/*
 * Supplies the fixed message "empty eventName" on demand as a Function0.
 */
package app.events

internal object EmptyEventNameMessage : Function0<String> {
    override fun invoke(): String {
        return "empty eventName"
    }
}
