package app.settings2

import android.content.Intent
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.ui.popup.ToastCompat
import app.util2.AppContext
import com.toon.novel.ease.R
import mobi.renvitec.common.firebase.RenvitecFirebaseMessagingService

object NotificationSwitchManager {

    private val masterSwitchLiveData = MutableLiveData<Boolean>()
    public val masterSwitch: LiveData<Boolean> = masterSwitchLiveData

    var masterSwitchOn = false

    /** When set, PushSwitchPromptHelper shows no prompt at all. */
    @JvmStatic
    var skipPrompt = false

    // 初始化时刷新, 其他时候手动刷新
    init {
        // Runs on first access of the object, so masterSwitchOn matches the system setting before
        // anything reads it.
        refreshMasterSwitch()
    }

    /**
     * Opens the notification settings for the app
     */
    @JvmStatic
    fun openNotificationSettings() {
        // Attempt to open Vivo notification settings
        var intent = AppContext.context.packageManager.getLaunchIntentForPackage("com.iqoo.secure")
        // Each vendor package is tried in turn; the system settings page is used only when neither
        // can be launched.
        if (intent != null) {
            AppContext.context.startActivity(intent)
        } else {
            // Attempt to open OPPO notification settings
            intent = AppContext.context.packageManager.getLaunchIntentForPackage("com.oppo.safe")
            if (intent != null) {
                AppContext.context.startActivity(intent)
            } else {
                // Attempt to open app settings
                intent = Intent()
                // From API 26 the package goes in EXTRA_APP_PACKAGE; older versions get the
                // package and uid as plain extras.
                if (Build.VERSION.SDK_INT >= 26) {
                    // For Android 8.0 (API level 26) and above
                    intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, AppContext.context.packageName)
                } else {
                    // For versions below Android 8.0
                    intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                    intent.putExtra("app_package", AppContext.context.packageName)
                    intent.putExtra("app_uid", AppContext.context.applicationInfo.uid)
                }
                // Start the settings activity
                AppContext.context.startActivity(intent)
            }
        }
    }

    /**
     * Refreshes the master switch state
     */
    fun refreshMasterSwitch() {
        // Check if notifications are enabled
        val enabled = NotificationManagerCompat.from(AppContext.application).areNotificationsEnabled()
        MasterSwitchValueLog(enabled)
        masterSwitchOn = enabled
        // The field is set before publishing, so observers reading masterSwitchOn see the same
        // value.
        masterSwitchLiveData.setValue(enabled)
    }

    /**
     * Synchronizes the master switch state
     */
    @JvmStatic
    fun syncMasterSwitch() {
        // Saved before the refresh overwrites it; only an off-to-on change acts, while on-to-off
        // or no change does nothing.
        val oldValue = masterSwitchOn
        refreshMasterSwitch()

        // If the switch transitions from off to on, show a toast and notify the messaging service
        if (!oldValue && masterSwitchOn) {
            ToastCompat.showShortRes(R.string.ayt)
            RenvitecFirebaseMessagingService.initPushToken(AppContext.context)
        }
    }

    /**
     * Equality and hashing use only key and desc; titleRes and descRes are ignored.
     */
    class SubSwitchKey(val key: String, val desc: String) {
        var titleRes = 0
        var descRes = 0

        /**
         * Returns a string representation of the sub-switch key
         */
        override fun toString(): String {
            return "SubSwitchKey(key=$key, desc=$desc)"
        }

        /**
         * Checks if the sub-switch key is equal to another object
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SubSwitchKey) return false

            if (key != other.key) return false
            if (desc != other.desc) return false

            return true
        }

        /**
         * Returns the hash code for the sub-switch key
         */
        override fun hashCode(): Int {
            // Multiplying by 31 makes the field order count, so swapping key and desc gives a
            // different hash.
            var result = key.hashCode()
            result = 31 * result + desc.hashCode()
            return result
        }

        /**
         * Each map key matches its entry's key field; an unknown key gives null.
         */
        companion object {
            // Map of sub-switch keys to their corresponding SubSwitchKey objects
            val switchesByKey = mapOf(
                "content_update" to SubSwitchKey("content_update", "作品更新").apply {
                    titleRes = R.string.ayf
                    descRes = R.string.aya
                },
                "comment" to SubSwitchKey("comment", "评论").apply {
                    titleRes = R.string.aye
                    descRes = R.string.ay_
                },
                "like" to SubSwitchKey("like", "点赞").apply {
                    titleRes = R.string.ayh
                    descRes = R.string.ayc
                },
                "follow" to SubSwitchKey("follow", "粉丝").apply {
                    titleRes = R.string.ayg
                    descRes = R.string.ayb
                },
            )
        }
    }
}
