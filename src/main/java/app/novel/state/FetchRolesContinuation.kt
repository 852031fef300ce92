/*
 * Suspends to fetch role groups from the repository for the view model's current page value.
 */
package app.novel.state

import app.comic.model.RoleListResponse

internal suspend fun BeldaVikRoleViewModel.requestRoles(): RoleListResponse? {
    return repository.fetchRoles(page)
}
