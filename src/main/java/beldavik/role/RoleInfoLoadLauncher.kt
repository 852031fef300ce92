/*
 * Takes a new page of role tags and hands it to the activity's roleAdapter. submitData is called
 * inside a coroutine launched on the scope that AppUtils.lifecycleFlow returns for the activity.
 */
package beldavik.role

import app.fiction.reader.AppUtils
import androidx.paging.PagingData
import kotlinx.coroutines.launch
import mobi.renvitec.module.beldavik.role.BeldaVikRoleInfoActivity

class RoleInfoLoadLauncher(
    private val activity: BeldaVikRoleInfoActivity,
) : (PagingData<RoleTagResponse.RoleTag>) -> Unit {
    override fun invoke(state: PagingData<RoleTagResponse.RoleTag>) {
        AppUtils.lifecycleFlow(activity).launch {
            val adapter = activity.roleAdapter
            adapter.submitData(state)
        }
    }
}
