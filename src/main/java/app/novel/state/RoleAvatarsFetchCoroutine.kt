/*
 * Fetch step of the role-avatar load: it asks the repository for the roles of the view model's
 * dialogueId and returns a response that may be null.
 */
package app.novel.state

import app.comic.model.RoleListResponse
import kotlinx.coroutines.CoroutineScope

class RoleAvatarsFetchCoroutine(
    private val viewModel: RoleSelectViewModel
) : suspend (CoroutineScope) -> RoleListResponse? {
    override suspend operator fun invoke(scope: CoroutineScope): RoleListResponse? {
        return viewModel.repository.fetchRoles(viewModel.dialogueId)
    }
}
