/*
 * Counts down the minute before a code can be resent, writing the seconds left into tvTips through
 * the format string every second. When it ends, the view is enabled again with the resend label.
 */
package app.passport

import android.os.CountDownTimer
import android.widget.TextView
import com.toon.novel.ease.R
import mobi.renvitec.passport.activity.EmailChangeActivity

internal class ResendCountdownTimer(
    private val tvTips: TextView,
    private val text: String,
    private val activity: EmailChangeActivity,
) : CountDownTimer(60 * 1000, 1000) {
    override fun onTick(millisUntilFinished: Long) {
        // Rounds up: 59500 ms left shows 60, and 500 ms shows 1.
        tvTips.text = text.format((millisUntilFinished / 1000 + 1).toInt())
    }

    override fun onFinish() {
        tvTips.apply {
            isEnabled = true
            setTextColor(activity.resources.getColor(R.color.text_color_enabled))
            setText(R.string.resend_code)
        }
    }
}
