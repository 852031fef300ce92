package app.ads.misc

import app.util2.ActivityTracker
import kotlinx.coroutines.delay

class PreloadCoroutine(private val preloader: Preloader) {
    // Waits up to waitHomeTimes seconds for a previous activity, then preloads
    suspend fun run() {
        // With the default 10, this polls once a second for at most about 10 seconds.
        var x = preloader.waitHomeTimes
        while (x > 0) {
            if (ActivityTracker.getInstance().previousActivity != null) {
                preloader.preload()
                return
            }
            kotlinx.coroutines.delay(1000)
            x--
        }
        // Preloads even when no previous activity appeared; a waitHomeTimes of 0 or less preloads
        // at once.
        preloader.preload()
    }
}
