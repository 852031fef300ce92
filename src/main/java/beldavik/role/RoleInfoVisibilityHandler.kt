/*
 * When called with true, it shows the entry layout's root view and makes it clickable. A tap
 * dispatches to the activity with the code 11. When called with false, nothing changes, so the
 * view keeps its earlier visibility and listener.
 */
package beldavik.role

import androidx.core.view.isVisible
import app.dialog4.setDebouncedClickListener
import app.greeting.ClickDispatcher
import mobi.renvitec.module.beldavik.role.BeldaVikRoleInfoActivity

class RoleInfoVisibilityHandler(
    private val activity: BeldaVikRoleInfoActivity,
) : (Boolean) -> Unit {
    override fun invoke(show: Boolean) {
        if (show) {
            val container = activity.binding.entryLayout.rootView
            val activity = this.activity
            container.isVisible = true
            container.setDebouncedClickListener(ClickDispatcher(activity, 11))
        }
    }
}
