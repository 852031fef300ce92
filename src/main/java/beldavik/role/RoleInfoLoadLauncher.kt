package beldavik.role

import app.fiction.reader.AppUtils
import app.paging.AppState
import kotlinx.coroutines.launch
import mobi.renvitec.module.beldavik.role.BeldaVikRoleInfoActivity

class RoleInfoLoadLauncher(
    private val activity: BeldaVikRoleInfoActivity,
) : (AppState<RoleTagResponse.RoleTag>) -> Unit {
    /**
     * The state is submitted in a coroutine launched from lifecycleFlow(activity), not on the
     * caller's stack.
     */
    override fun invoke(state: AppState<RoleTagResponse.RoleTag>) {
        AppUtils.lifecycleFlow(activity).launch {
            val adapter = activity.roleAdapter
            adapter.submitState(state)
        }
    }
}
