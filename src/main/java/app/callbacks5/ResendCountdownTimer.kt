package app.callbacks5

import android.os.CountDownTimer
import com.toon.novel.ease.R

// Counts down 60 seconds in one-second steps before the code can be requested again
class ResendCountdownTimer(private val fragment: ChangePasswordFragment, private val formatText: String) :
    CountDownTimer(60000, 1000) {
    override fun onTick(millisUntilFinished: Long) {
        // Remaining time is rounded down, so 1 is added. 59,600 ms gives 59 + 1 = 60, and the last
        // second shows 1 rather than 0.
        val second: Int = (millisUntilFinished / 1000).toInt() + 1
        fragment.getCodeTv.setText(String.format(formatText, second))
    }

    /**
     * Undoes the lock from sendCodeSuccess: re-enables the button and restores its color and text.
     */
    override fun onFinish() {
        fragment.getCodeTv.setEnabled(true)
        fragment.getCodeTv.setTextColor(fragment.resources.getColor(R.color.po))
        fragment.getCodeTv.setText(R.string.a7m)
    }
}
