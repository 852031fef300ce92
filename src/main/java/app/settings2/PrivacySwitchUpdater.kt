/*
 * Callback that checks the activity's toggle only when given 0; null or any other value unchecks
 * it.
 */
package app.settings2

import renvitec.function.setting.DorroLiaPrivacySettingActivity

class PrivacySwitchUpdater(
    private val activity: DorroLiaPrivacySettingActivity
) : (Int?) -> Unit {
    override fun invoke(it: Int?) {
        activity.binding.toggle.isChecked = it == 0
    }
}
