/*
 * Creates a fresh RequestMonitor for the owner's route and path on each call.
 */
package app.network.routing

class TrackerFactory(private val owner: RequestWrapper) : () -> RequestMonitor {
    override fun invoke(): RequestMonitor {
        return RequestMonitor(owner.route, owner.path)
    }
}
