/*
 * Waits 5 s, logs a "timeoutToOpenMainPage" quality event, then asks the view model to open the
 * main page.
 */
package app.splash

import kotlinx.coroutines.delay
import mobi.renvitec.module.base.sensors.AppQualityLogger

internal suspend fun ToonSplashActivity.timeoutOpenMainCoroutine() {
    delay(5000L)
    val fields = AppQualityLogger.Fields()
    fields.bizType = "timeoutToOpenMainPage"
    AppQualityLogger.logQuality(fields)
    viewModel.tryOpenMainPage()
}
