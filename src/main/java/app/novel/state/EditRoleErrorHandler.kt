/*
 * On a failed role save, posts false to the save event and ignores the throwable.
 */
package app.novel.state

internal fun EditRoleViewModel.handleEditRoleError(throwable: Throwable) {
    saveSuccessData.setValue(false)
}
