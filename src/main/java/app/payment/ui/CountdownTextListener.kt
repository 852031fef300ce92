/*
 * Shows each formatted countdown string from a CountdownTimer in one TextView. The time-part and
 * finish callbacks do nothing, so the view keeps the last string it received.
 */
package app.payment.ui

import android.widget.TextView
import countdown.CountdownTimer

/** CountdownTimer.TickListener that only updates the countdown text view. */
internal class CountdownTextListener(
    private val textView: TextView,
) : CountdownTimer.TickListener {
    override fun onTextChanged(countdownTime: String) {
        textView.text = countdownTime
    }

    override fun onTimeChanged(days: Long, hours: Long, minutes: Long, seconds: Long) {}

    override fun onFinished() {}
}
