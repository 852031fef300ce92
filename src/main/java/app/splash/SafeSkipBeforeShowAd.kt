/*
 * Falls back when no load result arrives. It waits twice the sum of the minimum and extra waits,
 * and if the main page is still closed with no result, it opens the main page and reports the
 * expiry.
 */
package app.splash

import kotlinx.coroutines.delay
import mobi.renvitec.common.event.EventReporter

suspend fun SplashViewModel.safeSkipBeforeShowAd(timer: SplashViewModel.SplashTimer) {
    // For example, waits of 1000 and 2000 ms give a 6000 ms delay.
    val exceedDuration = (timer.exWaitMillis + timer.minWaitMillis) * 2
    delay(exceedDuration)
    if (mainPageOpenedData.value == true) { // 主页已经展示则不做处理
        return
    }
    if (loadResultData.value == null) {
        tryOpenMainPage()

        EventReporter.Event("SplashLoaderResultExpired").send()
        app.diagnostics2.DebugLog.d(logTag) { "SplashLoaderResultExpired" }

    }
}
