/*
 * Reacts to loading-state changes. While loading, it shows the spinner. After loading, it hides
 * the spinner if no items arrived. Otherwise it appends the page header and selects the first
 * item.
 */
package readmore

import handler.MainThread
import mobi.renvitec.readmore.ReadMoreActivity

internal class ReadMoreLoadingObserver(private val activity: ReadMoreActivity) :
    Function1<Boolean, Unit> {
    override fun invoke(isLoading: Boolean) {
        if (isLoading) {
            activity.loadingView.showLoading()
        } else if (activity.viewModel.getPageData().items.isEmpty()) {
            activity.loadingView.hideLoading()
        } else {
            activity.headerItems.add(activity.viewModel.getPageData().header)
            // Posting defers the selection to a later main-thread turn instead of running it
            // inside this callback.
            MainThread.handler.post { activity.viewModel.selectItem(0) }
        }
    }
}
