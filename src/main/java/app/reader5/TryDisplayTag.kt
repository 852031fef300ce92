/*
 * Supplies the fixed log text used for a notification attempt.
 */
package app.reader5

object TryDisplayTag : () -> String {
    override fun invoke(): String = "tryDisplayNotification"
}
