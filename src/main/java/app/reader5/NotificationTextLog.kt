/*
 * Builds a log text with the active reader page's info, or null.
 */
package app.reader5

object NotificationTextLog : () -> String {
    override fun invoke(): String {
        return "displayNotification with ${ReaderNotificationManager.activeReaderPage?.get()?.pageInfo2}"
    }

}
