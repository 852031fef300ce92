package app.util2

/** Log text for a request dropped because the device has no connection. */
object NoNetworkLogMessage : () -> String {
    override fun invoke(): String = "[ApiRequests] network disconnected, request not sent"
}
