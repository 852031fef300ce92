/*
 * Follows loading state. True resets the activity's JS bridge, clears minDurationElapsed on the
 * loading controller, then shows loading. False only hides loading.
 */
package app.ralnonix

import mobi.renvitec.reader.h5.RalnoNixActivity

class ReaderLoadingObserver(
    private val activity: RalnoNixActivity,
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        val loading = p1
        if (loading) {
            activity.jsBridge.resetState()
            activity.loadingController.minDurationElapsed = false
            activity.loadingController.showLoading()
        } else {
            activity.loadingController.hideLoading()
        }
    }
}
