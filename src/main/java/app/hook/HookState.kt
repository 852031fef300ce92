/*
 * Holds one global on/off flag, false by default, exposed to Java as a static field.
 */
package app.hook

object HookState {
    @JvmField
    var enabled: Boolean = false
}
