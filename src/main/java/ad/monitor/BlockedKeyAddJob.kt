/*
 * Suspending job registering a key, so AdAnrCheckJob for it returns quietly.
 */
package ad.monitor

class BlockedKeyAddJob(private val key: Int) : suspend () -> Unit {
    override suspend fun invoke() {
        AnrMonitorState.blockedKeys.add(key)
    }
}
