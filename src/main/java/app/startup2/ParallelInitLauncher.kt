/*
 * Runs startup init with the prefix task first on the calling thread. Then three tasks are
 * launched on the Default dispatcher while the main task runs on the caller.
 */
package app.startup2

import app.timing.StepTimer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class ParallelInitLauncher(
    private val app: WXApplication,
    private val scope: CoroutineScope
) : (StepTimer) -> Unit {
    override fun invoke(measureStep: StepTimer) {
        app.initPrefixTask()
        val jobFresco = scope.launch(Dispatchers.Default) {
            app.initFresco()
        }
        val jobNeedWaiting = scope.launch(Dispatchers.Default) {
            app.initNeedWaitingTask()
        }
        scope.launch(Dispatchers.Default) {
            app.initNotNeedWaitingTask()
        }
        app.initMainTask()
        measureStep.recordStep("before runBlocking")
        // Blocks the caller until the Fresco and need-waiting jobs end; the not-need-waiting job
        // may still be running after return.
        runBlocking {
            listOf(jobFresco, jobNeedWaiting).joinAll()
        }
    }
}
