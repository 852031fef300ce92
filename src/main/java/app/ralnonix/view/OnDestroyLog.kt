/*
 * Singleton supplier that always returns the fixed onDestroy log message.
 */
package app.ralnonix.view

object OnDestroyLog : () -> String {
    override fun invoke(): String {
        return "onDestroy"
    }
}
