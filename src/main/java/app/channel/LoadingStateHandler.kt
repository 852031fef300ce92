/*
 * Acts as a Boolean callback that, on true, hides the loading dialog and the page error and shows
 * the no-data layout; false leaves the screen unchanged.
 */
package app.channel

import android.view.View

import mobi.renvitec.home.channel.ChannelActivity

class LoadingStateHandler(
    private val activity: ChannelActivity,
) : (Boolean) -> Unit {
    override fun invoke(loadingState: Boolean) {
        if (loadingState) {
            with(activity) {
                hideLoadingDialog()
                hidePageLoadError()
                getNoDataLayout().visibility = View.VISIBLE
            }
        }
    }
}
