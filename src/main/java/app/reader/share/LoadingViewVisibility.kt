/*
 * Ignores the loading flag and makes the share view visible for paid content and gone otherwise; a
 * null share view is skipped.
 */
package app.reader.share

import android.view.View
import mobi.renvitec.module.basereader.activity.BaseReadActivity

class LoadingViewVisibility(
    private val activity: BaseReadActivity<*>
) : (Boolean) -> Unit {

    // 加载可见性控制
    override fun invoke(state: Boolean) {
        activity.shareView?.run {
            visibility = if (activity.isPaidContent)
                View.VISIBLE else View.GONE
        }
    }
}
