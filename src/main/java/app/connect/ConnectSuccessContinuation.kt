package app.connect

@JvmName("connectSuccessContinuation")
suspend fun connectSuccessContinuation(host: String) {
    val failedHosts = HttpConnectBackHelper.failedHosts
    // Drop everything up to and including "//" (the scheme part) before matching.
    var simpleHost = host
    val index = host.indexOf("//")
    if (index > 0) {
        simpleHost = host.substring(index + 2)
    }
    failedHosts.remove(simpleHost)
    // Counts are keyed by the raw host, while failedHosts holds the stripped form.
    HttpConnectBackHelper.failureCounts[host] = 0
    HttpConnectBackHelper.backupHosts = ArrayList(failedHosts.toList())
}
