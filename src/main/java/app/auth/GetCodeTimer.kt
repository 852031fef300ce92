/*
 * Shows the remaining seconds on the fragment's get-code label, then restores its colour, enabled
 * state and text at the end. The timer holds the fragment only weakly, so ticks after the fragment
 * is collected do nothing.
 */
package app.auth

import android.os.CountDownTimer
import androidx.core.content.ContextCompat
import com.toon.novel.ease.R
import java.lang.ref.WeakReference

// Counts down one minute before the code can be requested again.
class GetCodeTimer(fragment: GetCodeFragment) :
    CountDownTimer(60000L, 1000L) {
    private val fragmentRef = WeakReference(fragment)
    private val formatLazy = lazy { fragment.getString(R.string.bpx) }

    override fun onTick(millisUntilFinished: Long) {
        fragmentRef.get()?.let {
            // Rounds up, so 59400 ms gives 59 + 1 = 60 and 400 ms gives 1, and 0 is never shown.
            val text = (millisUntilFinished / 1000).toInt() + 1
            it.getCodeTv.text = formatLazy.value.format(text)
        }
    }

    override fun onFinish() {
        fragmentRef.get()?.let {
            it.getCodeTv.isEnabled = true
            it.context?.let { context ->
                it.getCodeTv.setTextColor(ContextCompat.getColor(context, R.color.po))
            }
            it.getCodeTv.setText(R.string.a7m)
        }
    }
}
