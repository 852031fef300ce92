/*
 * Maps a loading flag onto the CorrectActivity's loading dialog: true shows it, passing false, and
 * false hides it.
 */
package app.listeners

import app.util2.ResultState
import kotlin.jvm.internal.Lambda
import renvitec.mobi.contribution.acitvity.CorrectActivity

class LoadingDialogCallback(
    private val owner: CorrectActivity
) : Lambda<Unit>(1), (Boolean) -> Unit {
    override fun invoke(isLoading: Boolean) {
        // Loading shows the dialog and yields DataState; otherwise it yields EmptyState.
        if (isLoading) {
            // The dialog is shown before the state is built, so the DataState branch below has
            // nothing left to do.
            owner.showLoadingDialog(false)
            ResultState.DataState(Unit)
        } else {
            ResultState.EmptyState
        }.also { state ->
            when (state) {
                is ResultState.EmptyState -> owner.hideLoadingDialog()
                is ResultState.DataState -> {
                }
            }
        }
    }
}
