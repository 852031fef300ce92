/*
 * Builds a lazily evaluated log message from the notification's click URL, check data and type;
 * null values print as null.
 */
package app.splash

class NotificationClickLog(
    private val clickUrl: String?,
    private val checkData: String?,
    private val type: String,
) : () -> Any? {
    override fun invoke() = "handleNotification bundle clickUrl(" +
        "$clickUrl" +
        "), checkData(" +
        "$checkData" +
        "), type(" +
        "$type" +
        ")"
}
