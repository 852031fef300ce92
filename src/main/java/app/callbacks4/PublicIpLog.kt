/*
 * A no-argument function that builds a log message for a fetched public IP.
 */
package app.callbacks4

import kotlin.jvm.internal.Lambda

class PublicIpLog(private val ip: String): Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        return "fetchPublicIp success => $ip "
    }

}
