/*
 * Publishes a countdown from the given count to zero, one step per second; at zero it clears
 * timeoutJob and tries to open the main page.
 */
package app.splash

import kotlinx.coroutines.delay

suspend fun SplashViewModel.countDown(count: Int) {
    currentIndex = count
    countdownLiveData.value = currentIndex
    // A starting count of zero opens at once and skips the loop.
    if (currentIndex == 0) {
        timeoutJob = null
        tryOpenMainPage()
    }
    while (currentIndex > 0) {
        delay(1000 * 1)
        currentIndex -= 1
        countdownLiveData.value = currentIndex
        if (currentIndex == 0) {
            timeoutJob = null
            tryOpenMainPage()
        }
    }
}
