package app.animation

import app.diagnostics2.safeResume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import recharge.ClickResponse

/**
 * Cancels the lottery query after 2 seconds and resumes the caller without a result.
 */
class RechargeLotteryTimeout(
    private val job: Job,
    private val viewModel: InAppPurchaseViewModel,
    val c: CancellableContinuation<ClickResponse?>,
) {

    suspend fun run() {
        delay(2000)

        // After 2000 ms the query job is cancelled and the caller resumes with null.
        job.run {
            cancel()
        }
        c.safeResume(null)
    }
}
