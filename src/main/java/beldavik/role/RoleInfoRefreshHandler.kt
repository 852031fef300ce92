/*
 * Whatever Boolean it receives, it shows a short toast from a string resource and refreshes the
 * activity's roleAdapter.
 */
package beldavik.role

import app.ui.popup.ToastCompat
import com.toon.novel.ease.R
import mobi.renvitec.module.beldavik.role.BeldaVikRoleInfoActivity

class RoleInfoRefreshHandler(
    private val activity: BeldaVikRoleInfoActivity,
) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        val toast = ToastCompat.createShortRes(R.string.ue)
        toast.show()
        activity.roleAdapter.refresh()
    }
}
