/*
 * Pull-to-refresh handler: it shows the refresh indicator, then closes the activity instead of
 * reloading.
 */
package readmore

import mobi.renvitec.common.views.swiperefresh.SwipeRefreshPlus
import mobi.renvitec.readmore.ReadMoreActivity

internal class ReadMoreRefreshListener(private val activity: ReadMoreActivity) : SwipeRefreshPlus.OnRefreshListener {
    override fun onRefresh() {
        activity.binding.refreshLayout.setRefresh(true)
        activity.finish()
    }
}
