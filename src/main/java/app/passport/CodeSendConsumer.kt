/*
 * When ok is true, disables the R.id.ajk tip view and greys its text. It then starts a
 * ResendCountdownTimer, keeps it in activity.countDownTimer, and that timer enables the view again
 * when it finishes.
 */
package app.passport

import android.widget.TextView
import com.toon.novel.ease.R
import mobi.renvitec.passport.activity.EmailChangeActivity

internal class CodeSendConsumer(private val activity: EmailChangeActivity) : (Boolean) -> Unit {
    override fun invoke(ok: Boolean) {
        if (ok) {
            val tvTips = activity.findViewById<TextView>(R.id.ajk).apply {
                setTextColor(activity.resources.getColor(R.color.text_color_disabled))
                isEnabled = false
            }
            val text = activity.resources.getString(R.string.wait_time_left_format4)
            activity.countDownTimer = ResendCountdownTimer(tvTips, text, activity).start()
        }
    }
}
