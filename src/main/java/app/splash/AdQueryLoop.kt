/*
 * Polls the ad service every 200 ms while the main page is not yet opened. A true isBlocked result
 * for adConfig marks the ad as loaded, and no cache for adConfig means every load failed. Either
 * case cancels the wait timer's timeout job and then calls handleLoadResult once.
 */
package app.splash

import ads3.AdService
import kotlinx.coroutines.delay

@Suppress("DEPRECATION")
internal suspend fun SplashViewModel.queryAdResult() {
    while (!isMainPageOpened) {
        val result = when {
            //ad loaded
            AdService.instance().isBlocked(adConfig) -> {
                logTag.LogD {
                    "ad loaded"
                }
                loadResult.adLoaded = true
                true
            }

            !AdService.instance().hasCache(adConfig) -> {
                logTag.LogD {
                    "all ad load failed"
                }
                true
            }

            else -> false
        }
        if (result) {
            waitTimer.apply {
                // Cleared before handling, so the pending timeout can no longer run after the
                // result is handled.
                timeoutJob?.cancel()
                timeoutJob = null
            }
            handleLoadResult()
            break
        }
        delay(200)
    }
}
