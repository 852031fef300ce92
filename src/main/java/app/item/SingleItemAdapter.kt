/*
 * Shows a single row of view type 20 whose holder wraps the inflated view in a SeriesDetailHolder.
 * When the adapter's mode differs from that holder's count, the holder records mode as the count
 * and content id, starts a fetch for positive values, collapses the row and observes the series
 * list.
 */
package app.item

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

import app.observer.IndexedObserverB
import app.novel.response.FetchSeriesCoroutine
import app.novel.response.SeriesDetailHolder
import app.novel.response.SeriesListBinder
import app.paging2.BaseListAdapter3
import app.paging2.BaseViewHolder

import com.toon.novel.ease.R

import handler.WorkerHelper

class SingleItemAdapter(
    private val mode: Int,
) : BaseListAdapter3<Any, BaseViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.a9x, parent, false)
        return ItemHolder(mode, itemView)
    }

    /**
     * There is always exactly one row, whatever the base adapter holds.
     */
    override fun getItemCount() = 1

    override fun getItemViewType(position: Int) = 20

    class ItemHolder(count: Int, itemView: View) : BaseViewHolder(itemView) {
        init {
            val holder = SeriesDetailHolder(itemView)
            // Matching values skip all of the setup, including the collapse and the observer.
            if (count != holder.count) {
                holder.count = count
                val model = holder.viewModel
                if (model != null) {
                    model.contentId = count
                    // A mode of 0 or below sets the content id but fetches nothing.
                    if (count > 0) {
                        /* Launch The Fetch Job. */
                        WorkerHelper.postSuspend(FetchSeriesCoroutine(model))
                    }
                }

                val layout = holder.binding.root.layoutParams
                // A root without layout params keeps its height.
                layout?.height = 0
                holder.hideViews(holder.contentItemViews)
                holder.hideViews(holder.dividers)
                // Without a LifecycleOwner context, the series list is not observed.
                val owner = (itemView.context as? LifecycleOwner)
                owner?.let {
                    val viewModel = holder.viewModel
                    val series = viewModel?.seriesList
                    if (series != null) {
                        val binder = SeriesListBinder(holder, count)
                        series.observe(it, IndexedObserverB(binder, 17))
                    }
                }
            }
        }
    }
}
