/*
 * Picks and hosts one discover fragment based on the launching intent's data URI. onCreate reads
 * page_name and pageTitle from the URI query and shows the title in the nav bar when it is
 * present. It wraps the full URI string and the name in a FeedItemModel of type 1, which drives
 * the choice of fragment. The chosen fragment replaces whatever is in the aia container.
 */
package mobi.renvitec.home.independent

import belnotra.BasePageActivity
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.comment.DraftContent
import app.discover3.DiscoverRouter
import app.caldetro.CaldeTroFragment
import app.feed.model.FeedItemModel
import app.core.AppUtils
import app.nav.PageInfoHolder.PageInfo
import com.toon.novel.ease.R
import discover2.DiscoverFragment

/**
 * Shows the discover page chosen from the intent's data URI.
 */
public class IndependentDiscoverActivity : BasePageActivity() {

    override fun getPageInfo(): PageInfo {
        val pageInfo: PageInfo = super.getPageInfo()
        pageInfo.name = "独立发现页"
        return pageInfo
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dd)

        val uri: Uri? = intent.data
        // With no data URI both values are null, so the model's url is null, no branch below
        // matches, and DraftContent is shown.
        val pageName: String? = if (uri != null) uri.getQueryParameter("page_name") else null
        val title: String? = if (uri != null) uri.getQueryParameter("pageTitle") else null
        if (!title.isNullOrEmpty()) {
            this.navBar?.titleView?.setText(title)
        }
        val feedItemModel: FeedItemModel = FeedItemModel().apply {
            url = uri?.toString()
            name = pageName
            type = 1
        }

        // Branches are tested in order, so a URL containing both //homepage/recommend and
        // //homepage/waterfall gets CaldeTroFragment. The elvis after the when covers a router
        // factory that returns null.
        val fragment: Fragment = when {
            feedItemModel.url?.contains("//homepage/recommend") == true -> {
                var pageUrl = feedItemModel.url
                var pageName2 = feedItemModel.name
                var arguments = Bundle()
                AppUtils.putNonEmptyString(arguments, "page_url", pageUrl)
                AppUtils.putNonEmptyString(arguments, "page_name", pageName2)
                CaldeTroFragment().apply {
                    this.arguments = arguments
                }
            }
            feedItemModel.url?.contains("//homepage/waterfall") == true -> {
                DiscoverFragment()
            }
            DiscoverRouter.resolveFactory(feedItemModel) != null -> {
                DiscoverRouter.resolveFactory(feedItemModel)?.invoke(feedItemModel)
            }
            else -> DraftContent()
        } ?: DraftContent()

        supportFragmentManager.beginTransaction()
            .replace(R.id.aia, fragment)
            .commit()
    }
}
