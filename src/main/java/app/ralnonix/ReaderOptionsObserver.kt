/*
 * When called with true, passes the view model's currentUrl to the activity's
 * openInBrowserAndFinish; false does nothing.
 */
package app.ralnonix

import mobi.renvitec.reader.h5.RalnoNixActivity

class ReaderOptionsObserver(
    private val activity: RalnoNixActivity,
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        val refresh = p1
        if (refresh) {
            activity.openInBrowserAndFinish(activity.viewModel.currentUrl)
        }
    }
}
