/*
 * When invoked, hides the view reached through the gift screen's no-data status rootView.
 */
package app.dorrolia.gift

import android.view.View
import mobi.renvitec.module.usercenter.activity.DorroLiaUserGiftActivity

class HideNoDataLayoutAction(val activity: DorroLiaUserGiftActivity) : () -> Unit {
    override fun invoke() {
        activity.binding.noDataStatus.rootView.visibility = View.GONE
    }
}
