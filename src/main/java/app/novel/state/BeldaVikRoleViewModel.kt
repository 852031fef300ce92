/*
 * Holds the page value passed to the repository and publishes the fetched role groups as read-only
 * LiveData, which filterRolesWithAvatars fills.
 */
package app.novel.state

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.comic.model.RoleListResponse
import app.coroutine.BaseViewModel
import dialog2.BeldaVikRepository

class BeldaVikRoleViewModel(
    val repository: BeldaVikRepository
) : BaseViewModel() {

    // 请求角色列表时传给仓库的参数
    var page: Int = -1

    // 角色列表数据
    val rolesData = MutableLiveData<List<RoleListResponse.RoleGroup>>()
    /**
     * Read-only view of rolesData.
     */
    val roles: LiveData<List<RoleListResponse.RoleGroup>> get() = rolesData
    
}
