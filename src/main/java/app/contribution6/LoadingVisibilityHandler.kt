/*
 * Shows the picker's loading view when the flag is true and sets it to GONE otherwise. The view
 * must already be bound by bindView.
 */
package app.contribution6

import android.view.View

class LoadingVisibilityHandler(private val fragment: CategoryPickerFragment) : Function1<Boolean, Unit> {

    override fun invoke(loadingVisible: Boolean) {
        fragment.loadingView.visibility = if (loadingVisible) View.VISIBLE else View.GONE
    }
}
