/*
 * Finds the search no-results views inside the fragment's view and builds a ranking controller
 * from the same fragment state, all once at construction in declaration order.
 */
package app.search

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.feed.model.FragmentHolder
import com.toon.novel.ease.R
import fragment.state.ViewFragmentInfo
import ranking.RankingTabsController

class SearchNoDataHolder(val model: ViewFragmentInfo) {

    val parentView = model.view

    val context = parentView.context

    interface Listener {
    }

    /**
     * Throws at construction if this view is absent, and the child lookups below depend on it.
     */
    val noDataLayout = parentView.findViewById<View>(R.id.b8c)!!
    val searchNoDataView = parentView.findViewById<View>(R.id.bzz)

    val icon = noDataLayout.findViewById<ImageView>(R.id.ax_)
    val noDataText = parentView.findViewById<TextView>(R.id.cy6)
    val goToComicText = noDataLayout.findViewById<TextView>(R.id.cuq)
    @JvmField val reportText = noDataLayout.findViewById<TextView>(R.id.cxq)
    val rankingView = noDataLayout.findViewById<View>(R.id.bi6)

    /**
     * The holder is fully filled before RankingTabsController receives it.
     */
    val presenter = FragmentHolder().let {
        it.fragment = model.fragment
        it.parentView = parentView
        it.callback = model.tab
        it.pageSource = "搜索排行榜_无结果"
        it.selected = model.selected

        RankingTabsController(it)
    }




}
