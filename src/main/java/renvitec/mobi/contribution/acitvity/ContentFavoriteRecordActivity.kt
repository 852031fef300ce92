package renvitec.mobi.contribution.acitvity

import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import belnotra.BasePageActivity
import mobi.renvitec.common.views.swiperefresh.SwipeRefreshPlus

/**
 * The favorite records of a work: a list under a pull-to-refresh layout. Its load results arrive
 * through the shared callbacks (MultiCallbackHandler kind 3, ContentResultDispatcher), which stop
 * the refresh indicator.
 */
class ContentFavoriteRecordActivity : BasePageActivity() {

    companion object {
        const val FLAG = 0
        const val DEFAULT_VALUE = 0
    }

    lateinit var layoutRefresh: SwipeRefreshPlus

    /** The same layout as [layoutRefresh]. */
    val refreshLayout: SwipeRefreshPlus
        get() = layoutRefresh

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        layoutRefresh = SwipeRefreshPlus(this)
        val recyclerView = RecyclerView(this)
        recyclerView.layoutManager = LinearLayoutManager(this)
        layoutRefresh.addView(
            recyclerView,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        setContentView(layoutRefresh)
    }
}
