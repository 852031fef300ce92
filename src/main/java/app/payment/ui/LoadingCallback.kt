package app.payment.ui

import android.view.View
import mobi.renvitec.payment.decouple.activity.GeneralPayActivity

/** Observer lambda of the page loading state for [GeneralPayActivity]. */
internal class LoadingCallback(
    private val activity: GeneralPayActivity,
) : (Boolean) -> Unit {
    override fun invoke(loading: Boolean) {
        activity.placeholderView?.visibility = if (loading) View.VISIBLE else View.GONE
        // The pull-to-refresh indicator stops on every emission, whether loading starts or ends; a
        // null placeholderView is skipped.
        activity.swipeRefreshLayout.isRefreshing = false
    }
}
