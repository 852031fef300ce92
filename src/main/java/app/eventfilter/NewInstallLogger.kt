/*
 * Sends a NewInstall analytics event named after the given channel through the tracker.
 */
package app.eventfilter

class NewInstallLogger(
    private val tracker: AnalyticsTracker
) : Function1<String, Unit> {
    override fun invoke(dotChannel: String) {
        // For example, the channel a.b gives the event NewInstall_a_b.
        val underscoreChannel = dotChannel.replace(".", "_")
        tracker.logEvent("NewInstall_$underscoreChannel", null)
    }
}
