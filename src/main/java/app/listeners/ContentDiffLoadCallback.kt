/*
 * Shows a received HTML string in the diff activity's WebView as text/html in UTF-8, then hides
 * the loading overlay and asks the activity to refresh its title.
 */
package app.listeners

import android.view.View
import renvitec.mobi.contribution.acitvity.ContributionContentDiffActivity

@Suppress("UNUSED_PARAMETER", "unused", "RedundantSuppression")
class ContentDiffLoadCallback(
    private val activity: ContributionContentDiffActivity
) : Function1<String?, Unit> {

    override fun invoke(rawText: String?) {
        activity.binding.webView.loadData(rawText, "text/html", "UTF-8")
        activity.binding.loadingBinding.root.visibility = View.GONE
        activity.updateTitle()
    }
}
