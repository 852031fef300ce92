package app.connect

import app.error.ActionWorker

// Tracks connection failures per host and the resulting list of failed hosts.
object HttpConnectBackHelper {
    @JvmStatic
    val eventTracker: ActionWorker? =
        EventHolder.tracker

    /**
     * Keyed by the host as passed, scheme included; insertion order kept.
     */
    val failureCounts: MutableMap<String, Int> = LinkedHashMap()
    val failedHosts: MutableList<String> = ArrayList<String>()

    @JvmField
    var backupHosts: List<String> = emptyList()
}
