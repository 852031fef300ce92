package chat

import app.core2.UserManager
import app.util2.PrefsUtil

/**
 * The per-user preferences that decide whether the unread-message pop window is shown: how often
 * it was shown today, and whether it is off for good.
 */
object MessagePopWindowManager {
    fun saveShowCountToday(count: Int) {
        PrefsUtil.putInt("SP_KEY_SHOW_COUNT_TODAY" + UserManager.getUserId(), count)
    }

    /**
     * Whether a new message may pop up for the current user: until the window has been turned
     * off for good (see UnreadHintTimerTask).
     */
    fun shouldShow(): Boolean = !PrefsUtil.hasKey("SP_KEY_NOT_SHOW_EVER" + UserManager.getUserId())

    /**
     * After this the window is never shown again to the current user; only the key's presence
     * counts.
     */
    fun disableForever() {
        PrefsUtil.putBoolean("SP_KEY_NOT_SHOW_EVER" + UserManager.getUserId(), true)
    }
}
