package points.ui

import app.util2.ResultState

internal class LoadingStateHandler(private val fragment: BenefitCenterFragment) : (Boolean) -> Unit {
    override fun invoke(loading: Boolean) {
        // True shows the loading dialog. False hides it. The data branch does nothing because the
        // dialog was already shown while choosing the state.
        when (if(loading){
            fragment.showLoadingDialog(true, true)
            ResultState.DataState(Unit)
        } else{
            ResultState.EmptyState
        }) {
            ResultState.EmptyState -> {
                fragment.hideLoadingDialog()
            }

            is ResultState.DataState -> Unit
        }
    }
}
