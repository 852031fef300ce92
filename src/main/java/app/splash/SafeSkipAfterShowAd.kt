/*
 * Guards against the splash staying stuck after its ad shows. After 30 seconds, if the main page
 * is still not open, it reports the top activity's class name. It then finishes that activity and
 * tries to open the main page.
 */
package app.splash

import android.os.Bundle
import app.core.AppUtils
import app.util2.ActivityTracker
import kotlinx.coroutines.delay
import mobi.renvitec.common.event.EventReporter

suspend fun SplashViewModel.safeSkipAfterShowAd() {
    delay(30 * 1000)
    if (isMainPageOpened) {
        return
    }
    val topActivity = ActivityTracker.getInstance().currentActivity
    val message = Bundle().apply {
        AppUtils.putNonEmptyString(this, "page_name", topActivity?.javaClass?.name)
    }
    EventReporter.Event("SkipAfterShowSplashAd").report(message)
    app.diagnostics2.DebugLog.d("SkipAfterShowSplashAd") {
        message.toString()
    }
    topActivity?.finish()
    tryOpenMainPage()
}
