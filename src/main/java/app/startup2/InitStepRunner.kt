/*
 * Runs the five application init steps one after another on the calling thread, prefix task first.
 */
package app.startup2

import app.timing.StepTimer

class InitStepRunner(private val app: WXApplication) : (StepTimer) -> Unit {
    override fun invoke(it: StepTimer) {
        app.initPrefixTask()
        app.initMainTask()
        app.initFresco()
        app.initNeedWaitingTask()
        app.initNotNeedWaitingTask()
    }
}
