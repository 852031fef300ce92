/*
 * Logs the random-role event, fetches the groups, and picks a random gender-1 avatar.
 */
package app.novel.state

import app.comic.model.RoleListResponse.RoleProfile

suspend fun BeldaVikCreateRoleViewModel.randomMaleRole() {

    // 1.记录使用随机角色埋点
    logRandomRoleUse()

    // 2.随机角色
    this.fetchRole()?.let { roles ->
        // 2.1 所有返回角色
        val instances = mutableListOf<RoleProfile>()
        roles.forEach { role ->
            role.avatars.filterTo(instances) { item -> item.gender == 1 }
        }

        if (instances.isNotEmpty()) {
            // 2.2 随机取出指定角色
            val selectedRole = instances.random()

            // 2.3 角色名 - 男生name
            val name = this.maleRoles?.random()?.name ?: "???"
            // 2.4 指定角色放置响应名称
            selectedRole.name = name
            // 2.5 返回选中角色
            this._selectedRole.value = selectedRole
        }
    }
}
