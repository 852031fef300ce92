/*
 * Timer task that closes the message popup. Unless the user's never-show key exists, it first
 * advances a per-user show counter: 0 becomes 1, and 1 resets to 0 and calls disableForever. Any
 * other count is left unchanged.
 */
package feed

import app.core2.UserManager
import app.util2.PrefsUtil
import chat.MessagePopWindowManager
import java.util.TimerTask

class UnreadHintTimerTask(private val popWindow: MessagePopWindow) : TimerTask() {
    override fun run() {
        MessagePopWindowManager.let {
            val neverAsk = PrefsUtil.hasKey("SP_KEY_NOT_SHOW_EVER" + UserManager.getUserId())
            if (!neverAsk) {
                val showCountToday = PrefsUtil.getInt2("SP_KEY_SHOW_COUNT_TODAY" + UserManager.getUserId(), 0)
                when (showCountToday) {
                    0 -> {
                        MessagePopWindowManager.saveShowCountToday(1)
                    }
                    1 -> {
                        MessagePopWindowManager.saveShowCountToday(0)
                        MessagePopWindowManager.disableForever()
                    }
                }
            }
        }
        popWindow.dismissSafely()
    }
}
