/*
 * Gathers every avatar from every fetched group and emits one at random as the selected role, and
 * nothing is emitted if the fetch fails or yields no avatars.
 */
package app.novel.state

import app.comic.model.RoleListResponse.RoleProfile
import kotlin.random.Random

suspend fun BeldaVikCreateRoleViewModel.fetchDefaultRole() {
    val result = this.fetchRole()

    if (result != null) {
        val allRoles = mutableListOf<RoleProfile>()

        for (group in result) {
            for (item in group.avatars) {
                allRoles.add(item)
            }
        }

        if (allRoles.isNotEmpty()) {
            val randomIndex = Random.nextInt(0, allRoles.size)
            this._selectedRole.value = allRoles[randomIndex]
        }
    }
}
