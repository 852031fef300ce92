/*
 * Drives the host activity's loading dialog from a loading flag: true shows the dialog, false
 * hides it, and nothing happens when the activity isn't a BasePageActivity.
 */
package points.ui

import app.util2.ResultState
import belnotra.BasePageActivity

internal class LoadingStateHandler(private val fragment: BenefitCenterFragment) : (Boolean) -> Unit {
    override fun invoke(loading: Boolean) {
        // The dialog is already shown while the DataState value is built, so the DataState branch
        // has nothing left to do.
        when (if(loading){
            (fragment.activity as? BasePageActivity)?.showLoadingDialog(true, true)
            ResultState.DataState(Unit)
        } else{
            ResultState.EmptyState
        }) {
            ResultState.EmptyState -> {
                (fragment.activity as? BasePageActivity)?.hideLoadingDialog()
            }

            is ResultState.DataState -> Unit
        }
    }
}
