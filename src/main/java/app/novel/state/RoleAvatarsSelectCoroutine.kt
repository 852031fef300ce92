/*
 * Result step of the role-avatar load: among the profiles that have avatars, it finds the one
 * whose id equals the view model's selectedRoleId and publishes that profile's avatars; in every
 * other case it asks for a refresh.
 */
package app.novel.state

import app.comic.model.RoleListResponse
import kotlinx.coroutines.CoroutineScope

class RoleAvatarsSelectCoroutine(
    private val viewModel: RoleSelectViewModel
) : suspend (CoroutineScope, RoleListResponse?) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, response: RoleListResponse?) {
        var matched = false

        response?.data
            ?.takeIf { it.isNotEmpty() }
            ?.let { profiles ->
                val selected = profiles
                    .asSequence()
                    .filter { it.avatars.isNotEmpty() }
                    .firstOrNull { it.id == viewModel.selectedRoleId }

                // The first avatar is flagged as synced and stored as currentAvatar before the
                // list is posted to mutableAvatars.
                selected?.avatars?.let { avatars ->
                    avatars.first().avatarSynced = true
                    viewModel.currentAvatar = avatars.first()
                    viewModel.mutableAvatars.value = avatars
                    matched = true
                }
            }

        // A null response, an empty list, or no matching profile with avatars (for example when
        // selectedRoleId is still -1) all end here in a refresh request.
        if (!matched) {
            viewModel.requestRefresh()
        }
    }
}
