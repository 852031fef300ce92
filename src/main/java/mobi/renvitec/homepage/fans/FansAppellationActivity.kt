/*
 * Shows a pull-to-refresh list backed by a VelviViaAdapter. onCreate sets up the RecyclerView,
 * registers the activity as the SwipeRefreshPlus listener and starts a first load. Each later pull
 * calls onRefresh, which reloads the adapter and, on success, stops the refresh indicator through
 * onRefreshFinished. Both loads pass errors to the same LabelRefreshConsumer.
 */
package mobi.renvitec.homepage.fans

import belnotra.BasePageActivity
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.audio.mix.LabelRefreshConsumer
import app.callback3.MultiEventListener
import app.click4.NavigationClickListener
import app.nav.PageInfoHolder.PageInfo
import com.toon.novel.ease.R
import velvivia.VelviViaAdapter
import mobi.renvitec.common.views.swiperefresh.SwipeRefreshPlus

/**
 * Fan title list page with pull-to-refresh.
 */
class FansAppellationActivity : BasePageActivity(), SwipeRefreshPlus.OnRefreshListener {

    /**
     * These views and the adapter are assigned in onCreate before the listener is registered, and
     * onRefresh relies on them being set.
     */
    lateinit var layoutRefresh: SwipeRefreshPlus

    lateinit var recyclerView: RecyclerView

    lateinit var adapter: VelviViaAdapter

    /**
     * Opts this page into the dark theme.
     */
    override fun isDarkThemeSupport(): Boolean {
        return true
    }

    override fun getPageInfo(): PageInfo {
        var pageInfo: PageInfo = super.getPageInfo()
        pageInfo.name = "粉丝称号页"
        return pageInfo
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cw)
        this.layoutRefresh = this.findViewById(R.id.b2z)
        this.recyclerView = this.findViewById(R.id.aef)
        this.navBar.navIcon2.setOnClickListener(NavigationClickListener(2))
        this.adapter = VelviViaAdapter()
        this.recyclerView.adapter = this.adapter
        this.recyclerView.layoutManager = LinearLayoutManager(this)
        this.layoutRefresh.setScrollMode(2)
        this.layoutRefresh.setOnRefreshListener(this)
        // The first load reports completion, and reports failure the same way as
        // pull-to-refresh.
        this.adapter.refresh().doOnComplete(MultiEventListener(this, 10)::run).subscribe({}, LabelRefreshConsumer(this, 2))
    }

    public override fun onRefresh() {
        this.adapter.refresh().subscribe({ onRefreshFinished() }, LabelRefreshConsumer(this, 2))
    }

    /**
     * Called only from onRefresh's success path; the first load in onCreate does not call it.
     */
    fun onRefreshFinished() {
        this.layoutRefresh.setRefresh(false)
    }

    companion object {
        const val ZERO = 0
    }
}
