/*
 * Error step for the role-avatar load: whatever the throwable is, it only asks the view model to
 * refresh.
 */
package app.novel.state

import kotlinx.coroutines.CoroutineScope

class RoleAvatarsErrorCoroutine(
    private val viewModel: RoleSelectViewModel
) : suspend (CoroutineScope, Throwable) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, error: Throwable) {
        viewModel.requestRefresh()
    }
}
