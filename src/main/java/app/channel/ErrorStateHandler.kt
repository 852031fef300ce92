/*
 * Acts as a Boolean callback: true hides the loading dialog and the no-data layout, then shows the
 * page load error; false does nothing.
 */
package app.channel

import android.view.View

import mobi.renvitec.home.channel.ChannelActivity

class ErrorStateHandler(
    private val activity: ChannelActivity,
) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        if (result) {
            with(activity) {
                hideLoadingDialog()
                getNoDataLayout().visibility = View.GONE
                showPageLoadError()
            }
        }
    }

}
