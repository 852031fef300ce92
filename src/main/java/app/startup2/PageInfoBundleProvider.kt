/*
 * Builds a Bundle describing the current page and its referrer from the tracked current activity,
 * or returns null when that activity is not a BasePageActivity.
 */
package app.startup2

import android.os.Bundle
import belnotra.BasePageActivity
import app.util2.ActivityTracker

object PageInfoBundleProvider: (Any?) -> Any? {

    override operator fun invoke(p1: Any?): Any? {
        var bundle: Bundle? = null
        (ActivityTracker.getInstance().currentActivity as? BasePageActivity)?.let {
            bundle = Bundle().apply {
                // page_name is left out when the activity has no page info.
                it.getPageInfo()?.let { pageInfo -> putString("page_name", pageInfo.name) }
                putString("page_source_name", it.getReferrerPageName())
                putString("page_source_detail", it.getReferrerPageSourceDetail())
            }
        }
        return bundle
    }
}
