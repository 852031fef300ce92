/*
 * On a true flag, hides the page loader and the content view and shows the load error. A false
 * flag changes nothing.
 */
package app.listeners

import android.view.View
import renvitec.mobi.contribution.acitvity.AuthorCheckInActivity

class AuthorCheckInLoadingObserver(private val activity: AuthorCheckInActivity) :
    Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        if (p1) {
            activity.hidePageLoading()
            activity.binding.contentView.visibility = View.GONE
            activity.showPageLoadError()
        }
    }
}
