/*
 * Sends a status code, chosen from NetworkDiagnoser's two flags, and the logs joined by blank
 * lines to resultCallback if one is set.
 */
package app.diagnose2

object ReportSendAction : () -> Unit {
    override fun invoke() {
        val resultInfo = NetworkDiagnoser.logs.joinToString("\n\n")
        // The status is 4 when both checks passed and 3 when the network is unavailable, whatever
        // the API flag. Otherwise it is 1 (network up, API failed).
        when {
            NetworkDiagnoser.networkAvailable && NetworkDiagnoser.apiRequestSuccess -> {
                NetworkDiagnoser.resultCallback?.invoke(4, resultInfo)
            }
            !NetworkDiagnoser.networkAvailable -> {
                NetworkDiagnoser.resultCallback?.invoke(3, resultInfo)
            }
            else -> {
                NetworkDiagnoser.resultCallback?.invoke(1, resultInfo)
            }
        }
    }
}
