/*
 * Runs once a second on a timer thread. It turns the gap between nextActivityHour and a running
 * timestamp, both in seconds, into an HH:mm:ss label and posts that label to the main thread. When
 * the label reaches zero, the task cancels the fragment's timer and reloads the coupons.
 */
package points.ui

import handler.MainThread
import mobi.renvitec.module.points.view.CheckInFragment
import app.points2.ActivityResponse
import java.util.TimerTask

class CountdownTimerTask(
    private val countdownData: ActivityResponse,
    private val fragment: CheckInFragment
) : TimerTask() {

    override fun run() {
        val nextActivityHour = countdownData.nextActivityHour
        val timestamp = countdownData.timestamp
        // Example: with nextActivityHour 7200 and timestamp 3600, the gap is 3,600,000 ms, which
        // gives "01:00:00".
        val millisUntilFinished = nextActivityHour * 1000L - timestamp * 1000L
        val timerText: String
        if (millisUntilFinished <= 0) {
            timerText = "00:00:00"
        } else {
            val hours = millisUntilFinished / 3600000
            val minutes = (millisUntilFinished % 3600000) / 60000
            val seconds = (millisUntilFinished % 60000) / 1000
            // Hours are not wrapped at 24, so a 100-hour gap prints as "100:00:00".
            timerText = "${if (hours < 10) "0" else ""}$hours:" +
                        "${if (minutes < 10) "0" else ""}$minutes:" +
                        "${if (seconds < 10) "0" else ""}$seconds"
        }
        MainThread.mainHandler.post {
            fragment.binding.couponLay.timerTitleText.text = timerText
        }
        // Advancing the timestamp on the shared response object lets the next tick see one second
        // less.
        countdownData.timestamp += 1
        if (timerText == "00:00:00") {
            fragment.hookTimer.cancel()
            fragment.viewModel.loadGeneralCoupons()
        }
    }
}
