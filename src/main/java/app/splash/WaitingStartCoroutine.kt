/*
 * Waits the minimum splash time and starts queryAdResult in the view-model scope without awaiting
 * it. It adds the extra wait only when minWaitPassed is set, then handles the load result.
 */
package app.splash

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

suspend fun SplashViewModel.startWaiting(timer: SplashViewModel.SplashTimer) {
    delay(timer.minWaitMillis)
    log("baseWaitingDuration(${timer.minWaitMillis}) reach")

    viewModelScope.launch {
        queryAdResult()
    }

    if (timer.minWaitPassed) {
        delay(timer.exWaitMillis)
    }
    handleLoadResult()
}
