/*
 * On a failed role fetch, calls requestRefresh and discards the throwable.
 */
package app.novel.state

internal fun BeldaVikRoleViewModel.handleFetchRolesError(throwable: Throwable) {
    requestRefresh()
}
