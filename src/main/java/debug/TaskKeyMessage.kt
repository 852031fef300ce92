/*
 * Message that shows a task key with its group's IP list and resolved addresses.
 */
package debug

class TaskKeyMessage(
        private val taskKey: String,
        private val hostGroup: ToonDns.HostGroup
) : () -> Any {

    override fun invoke() = taskKey + " for " + hostGroup.ipList + " => " + hostGroup.getResolvedAddresses()
}
