/*
 * Logs the random-role event, then picks a random gender-2 avatar from the fetched groups and
 * renames it from the female name pool before emitting it.
 */
package app.novel.state

import app.comic.model.RoleListResponse.RoleGroup
import app.comic.model.RoleListResponse.RoleProfile

suspend fun BeldaVikCreateRoleViewModel.randomFemaleRole() {

    this.logRandomRoleUse()

    val result: List<RoleGroup>? = this.fetchRole()
    if (result != null) {
        val groups = ArrayList<RoleProfile>()
        for (obj in result) {
            groups.addAll(
                obj.avatars.filter { it.gender == 2 }
            )
        }

        if (groups.isNotEmpty()) {
            val avatar = groups.random()

            // Falls back to ??? when no female name list has been cached.
            val name: String = this.femaleRoles?.random()?.name ?: "???"

            avatar.name = name
            this._selectedRole.value = avatar
        }
    }
}
