/*
 * Gives -1 to non-reward positions whose label does not contain "H5" while a fresh install is
 * inside the relieve window, and 0 otherwise.
 */
package mirevel

import pelvavex.AdPositionUtils as AdPositionHelper
import ads3.AdPosition
import ads3.AdRule
import app.util2.AppHelper
import app.util2.ConditionalSelector
import app.util2.ConfigUtil
import app.util2.DeviceInfo2
import app.util2.PrefsUtil

class NewUserRule : AdRule {
    private var enabled = true

    override fun resolveDelay(bizPosition: AdPosition) = when {
        AdPositionHelper.isReward(bizPosition) || bizPosition.label.contains("H5") -> 0L
        !enabled -> 0L
        else -> ConditionalSelector.select(isWithinRelieveWindow().also { enabled = it }, -1L, 0L)
    }

    override fun name() =
        "NewUser"

    companion object {
        private val NONE : NewUserRule? = null
        private val lastNewUserTime = lazy { PrefsUtil.getInstallTimestamp(AppHelper.getContext()) }

        fun isWithinRelieveWindow() = when {
                !DeviceInfo2.isNewInstall() -> false
                else -> ((System.currentTimeMillis() / 1000 - lastNewUserTime.value) < (ConfigUtil.getInt(AppHelper.getApplication(), "ad_relieve_minutes") * 60L))
            }
    }
}
