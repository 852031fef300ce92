package app.settings2

import android.view.View
import renvitec.function.setting.SettingPrivacyActivity

class PrivacyButtonsUpdater(private val activity: SettingPrivacyActivity) :
    Function1<Int?, Unit> {
    override fun invoke(status: Int?) {
        // Update the visibility of the privacy status buttons
        activity.binding.allBtn.visibility = if (status == 0) View.VISIBLE else View.GONE
        activity.binding.relateBtn.visibility =
            if (status == 1) View.VISIBLE else View.GONE
        activity.binding.noBtn.visibility =
            if (status == -1) View.VISIBLE else View.GONE
    }
}
