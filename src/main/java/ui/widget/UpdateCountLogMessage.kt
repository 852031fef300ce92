/*
 * Lazy log text for an unread count, e.g. count 3 gives "update count = 3".
 */
package ui.widget

class UpdateCountLogMessage(val count: Int) : () -> String {
    override fun invoke(): String = "update count = $count"
}
