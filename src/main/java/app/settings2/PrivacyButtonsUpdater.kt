package app.settings2

import android.view.View
import renvitec.function.setting.SettingPrivacyActivity

class PrivacyButtonsUpdater(private val activity: SettingPrivacyActivity) :
    Function1<Int?, Unit> {
    override fun invoke(status: Int?) {
        // Shows the check mark of the row that matches the privacy status
        activity.binding.firstLabel.visibility = if (status == 0) View.VISIBLE else View.GONE
        activity.binding.secondLabel.visibility =
            if (status == 1) View.VISIBLE else View.GONE
        activity.binding.thirdLabel.visibility =
            if (status == -1) View.VISIBLE else View.GONE
    }
}
