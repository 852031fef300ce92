package app.connect

@JvmName("addFailedHostContinuation")
suspend fun addFailedHostContinuation(host: String) {
    val set = HttpConnectBackHelper.failedHosts
    // Drop everything up to and including "//" (the scheme part) before storing.
    var simpleHost = host
    val index = simpleHost.indexOf("//")
    if (index > 0) {
        simpleHost = simpleHost.substring(index + 2)
    }
    set.add(simpleHost)
    HttpConnectBackHelper.backupHosts = ArrayList(set.toList())
}
