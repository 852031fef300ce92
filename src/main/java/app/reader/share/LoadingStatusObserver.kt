/*
 * On each loading callback, whatever its flag, shows the share view for paid content and hides it
 * otherwise.
 */
package app.reader.share

import android.view.View
import mobi.renvitec.module.basereader.activity.BaseReadActivity

class LoadingStatusObserver(
    private val activity: BaseReadActivity<*>
) : (Boolean) -> Unit {

    // 加载过程观察
    override fun invoke(p1: Boolean) {
        PageLoadingStatusMessage(activity)
        // A null share view is skipped.
        activity.shareView?.run {
            visibility = if (activity.isPaidContent)
                View.VISIBLE else View.GONE
        }
    }
}
