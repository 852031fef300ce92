/*
 * Shows the works of one recommended-author section, picked by the "id" query parameter of the
 * launch URI from the shared PendingItems.items list. onCreate inflates the layout and checks that
 * the nav bar and list exist, then sets the content view and makes the back button finish the
 * page. It then fills a WorksAdapter with the chosen section's items and puts the section title in
 * the nav bar. getPageInfo only renames the page record it gets from the base class.
 */
package mobi.renvitec.discover.base.author

import belnotra.BasePageActivity
import android.os.Bundle
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.toon.novel.ease.R
import app.common.CommonUtils
import follow.WorksAdapter
import mobi.renvitec.widget.nav.NavBarWrapper
import app.nav.PageInfoHolder
import app.topic.PendingItems

class AuthorRecommendActivity : BasePageActivity() {
    lateinit var adapter: WorksAdapter

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The layout is inflated with no parent, and the same root view is later handed to
        // setContentView.
        val constraintLayout2 = LayoutInflater.from(this).inflate(R.layout.b9, null, false)
        // Both views must be present in the inflated layout
        val navBarWrapper = CommonUtils.findViewInChildren(constraintLayout2, R.id.bf8) as NavBarWrapper?
        if (navBarWrapper == null) {
            throw NullPointerException("Missing required view with ID: " + constraintLayout2.resources.getResourceName(R.id.bf8))
        }
        val recyclerView = CommonUtils.findViewInChildren(constraintLayout2, R.id.bvl) as RecyclerView?
        if (recyclerView != null) {
            setContentView(constraintLayout2 as ConstraintLayout)
            // The lookups after setContentView find the same views that were checked above, now
            // found through the activity.
            findViewById<NavBarWrapper>(R.id.bf8).back.setOnClickListener { finish() }
            val recyclerView2 = findViewById<RecyclerView>(R.id.bvl)
            recyclerView2.layoutManager = LinearLayoutManager(this)
            adapter = WorksAdapter()
            recyclerView2.adapter = adapter
            val intentData = intent.data
            val queryParameter = intentData?.getQueryParameter("id")
            // i2 stays 0 when there is no URI or no id parameter; a non-numeric id such as
            // "?id=abc" makes Integer.parseInt throw NumberFormatException out of onCreate.
            var i2 = 0
            if (intentData != null && queryParameter != null) {
                i2 = Integer.parseInt(queryParameter)
            }
            // The first section whose id equals i2 is used, e.g. id=5 with section ids [3, 5]
            // picks the second one.
            var pendingItems = PendingItems.items?.firstOrNull { it.id == i2 }
            // Fall back to the first section when no section matches the requested id
            if (pendingItems == null) {
                pendingItems = PendingItems.items?.firstOrNull()
            }
            // If PendingItems.items is null or empty, the list shows nothing and the title is set
            // to null.
            val items3 = pendingItems?.items ?: emptyList()
            adapter.items = items3
            adapter.notifyDataSetChanged()
            val navBarWrapper2 = findViewById<NavBarWrapper>(R.id.bf8)
            navBarWrapper2.titleView.text = pendingItems?.title
            return
        }
        throw NullPointerException("Missing required view with ID: " + constraintLayout2.resources.getResourceName(R.id.bvl))
    }

    override fun getPageInfo(): PageInfoHolder.PageInfo {
        val pageInfo = super.getPageInfo()
        pageInfo.name = "推荐作者页"
        return pageInfo
    }

    companion object {
        /** The constant that the Java handlers of this page read. */
        const val DEFAULT_VALUE = 0
    }
}
