/*
 * Ticks at millisInFuture and at each interval below it down to zero, then finishes; 3000 with a
 * 1000 step ticks four times.
 */
package app.ui.text

import kotlinx.coroutines.delay

suspend fun CountDownTimer2.startCountDown() {
    var currentTimeMillis = millisInFuture
    while (currentTimeMillis >= 0) {
        onTick?.invoke(currentTimeMillis)
        delay(countDownInterval)
        currentTimeMillis -= countDownInterval
    }
    onFinish?.invoke()
}
