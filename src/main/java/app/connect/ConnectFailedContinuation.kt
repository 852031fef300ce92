/*
 * Counts failed connections per host and marks the host as failed once it fails ten times in about
 * 30 seconds. At that point the scheme-stripped host joins HttpConnectBackHelper.failedHosts,
 * backupHosts is rebuilt from that list and an event is reported.
 */
package app.connect

import android.os.Bundle
import mobi.renvitec.common.event.EventReporter
import kotlinx.coroutines.delay

@JvmName("connectFailedContinuation")
suspend fun connectFailedContinuation(host: String) {
    val failedHosts = HttpConnectBackHelper.failedHosts
    // Drop everything up to and including "//" (the scheme part): failed hosts are stored so.
    var simpleHost = host
    val index = simpleHost.indexOf("//")
    if (index > 0) {
        simpleHost = simpleHost.substring(index + 2)
    }
    // A host already listed as failed is skipped, so its counter stops rising.
    if (failedHosts.contains(host) || failedHosts.contains(simpleHost)) {
        return
    }

    val counts = HttpConnectBackHelper.failureCounts
    val count = (counts[host] ?: 0) + 1
    counts[host] = count

    if (count >= 10) {
        failedHosts.add(simpleHost)
        HttpConnectBackHelper.backupHosts = ArrayList(failedHosts.toList())
        // Debug message; built but not emitted.
        val debugMessage = { "host($host) failed connect too much" }
        EventReporter.reportBundle(
            "HttpConnectBackHelperFailed",
            Bundle().apply {
                putString("host", host)
            }
        )
        return
    }
    // Each failure takes back its own increment after 30 seconds, so three failures and then a
    // quiet half-minute bring the count back to 0.
    delay(30_000)
    val current = counts[host] ?: 1
    counts[host] = maxOf(0, current - 1)
}
