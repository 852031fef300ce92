/*
 * Publishes only role groups with at least one avatar. A null or empty response calls
 * requestRefresh instead.
 */
package app.novel.state

import app.comic.model.RoleListResponse

internal fun BeldaVikRoleViewModel.filterRolesWithAvatars(data: RoleListResponse?) {
    val roles = data?.data
    if (!roles.isNullOrEmpty()) {
        rolesData.setValue(roles!!.filter { it.avatars.isNotEmpty() })
    } else {
        // 没有角色数据
        requestRefresh()
    }
}
