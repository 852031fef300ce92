package deeplink

import kotlinx.coroutines.delay

/**
 * Waits three seconds and retries; the attempt limit in reportToServer still applies.
 */
suspend fun InstallReferrerHandler.tryReportAfterFailed(referrer: String) {
    delay(3000) // delay and report again.
    reportToServer(referrer)
}
