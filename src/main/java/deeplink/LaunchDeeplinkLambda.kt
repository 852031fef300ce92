package deeplink

/**
 * Message text naming the deeplink, e.g. "launchReceivedDeeplink(x)".
 */
class LaunchDeeplinkLambda(private val deeplink: String?) : () -> String {
    override fun invoke() = "launchReceivedDeeplink($deeplink)"
}
