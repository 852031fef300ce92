package app.settings2

import android.content.Context

/**
 * The push-switch prompt's "open" button. The data names the sub-switch the prompt was for; the
 * app's notification settings are opened, where that switch is turned on.
 */
object OpenSwitchActionHandler : (Context, String?) -> Unit {
    override fun invoke(context: Context, key: String?) {
        NotificationSwitchManager.openNotificationSettings()
    }
}
