/*
 * Reflects a loading flag on the activity's loading view: true shows it, and false hides it.
 */
package readmore

import mobi.renvitec.readmore.ReadMoreActivity

internal class ReadMoreSwitchHandler(private val activity: ReadMoreActivity) :
    Function1<Boolean, Unit> {
    override fun invoke(isLoading: Boolean) {
        if (isLoading) {
            activity.loadingView.showLoading()
        } else
            activity.loadingView.hideLoading()
    }
}
