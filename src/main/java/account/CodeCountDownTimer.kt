/*
 * Runs a 60-second countdown, ticking once a second, on the verification-code button of a
 * MailboxAuthenticationFragment. Each tick writes the remaining seconds into the button label, and
 * at the end the button is re-enabled. The fragment is held weakly, so the callbacks do nothing
 * once it is gone.
 */
package account

import android.os.CountDownTimer
import androidx.core.content.ContextCompat
import com.toon.novel.ease.R
import java.lang.ref.WeakReference

class CodeCountDownTimer(fragment: MailboxAuthenticationFragment): CountDownTimer(60 * 1000L, 1000L) {

    private val fragmentRef: WeakReference<MailboxAuthenticationFragment> = WeakReference(fragment)

    override fun onFinish() {
        val fragment = fragmentRef.get() ?: return
        (fragment.binding.tvGetVerificationCode)?.let {
            it.isEnabled = true
            it.setTextColor(ContextCompat.getColor(it.context, R.color.po))
            it.setText(R.string.a7m)
        }
    }

    override fun onTick(millisUntilFinished: Long) {
        val fragment = fragmentRef.get() ?: return
        fragment.getString(R.string.bpx).let {
            // Integer division floors, so 1 is added to round up: with 59,400 ms left, 59400 /
            // 1000 = 59, and 59 + 1 = 60 is shown.
            val time = (millisUntilFinished / 1000).toInt() + 1
            (fragment.binding.tvGetVerificationCode).text = String.format(it, time)
        }
    }
}
