/*
 * Message that records the flag for forcing direct-to-API-IP mode.
 */
package debug

class DirectIpForceMessage(private val directToApiIp: Boolean) : () -> Any {

    override fun invoke() = "forceDirectToApiIpInAppLifecycle($directToApiIp)"
}
