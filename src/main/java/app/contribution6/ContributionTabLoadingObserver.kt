package app.contribution6

import android.view.View
import renvitec.mobi.contribution.fragment.ContributionTabFragment

class ContributionTabLoadingObserver(private val fragment: ContributionTabFragment) :
    Function1<Boolean?, Unit> {
    /**
     * The loading view shows while the tab reloads and hides when it is done; null changes
     * nothing.
     */
    override fun invoke(refreshing: Boolean?) {
        when (refreshing) {
            true -> fragment.loadingView?.visibility = View.VISIBLE
            false -> fragment.loadingView?.visibility = View.GONE
            null -> {}
        }
    }
}
