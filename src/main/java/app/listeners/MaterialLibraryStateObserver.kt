/*
 * Drives the loading layout and the empty view from the adapter's load states. The loader shows
 * while a refresh is loading. The empty view shows once loading has ended and the adapter has no
 * items.
 */
package app.listeners

import android.view.View
import android.widget.TextView
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import com.toon.novel.ease.R
import renvitec.mobi.contribution.acitvity.MaterialLibraryActivity

class MaterialLibraryStateObserver(private val activity: MaterialLibraryActivity) :
    Function1<CombinedLoadStates, Unit> {
    override fun invoke(p1: CombinedLoadStates) {
        val loading = p1.refresh is LoadState.Loading
        activity.binding.loadingLayout.root.visibility = if (loading) View.VISIBLE else View.GONE
        if (loading.not() && activity.adapter.itemCount < 1) {
            if (activity.emptyView != null) {
                activity.emptyView?.visibility = View.VISIBLE
            } else {
                // A ViewStub can be inflated only once, so the inflated view is kept in emptyView
                // and later calls only toggle its visibility. Its button finishes the activity.
                activity.emptyView = activity.binding.emptyViewStub.inflate().apply {
                    val emptyGoContributionBtn =
                        findViewById<TextView>(R.id.cxo)
                    emptyGoContributionBtn?.setOnClickListener {
                        (it.context as? MaterialLibraryActivity)?.finish()
                    }
                }
            }
        } else {
            activity.emptyView?.visibility = View.GONE
        }
    }
}
